package ralvonix.krishnaphotosuit.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves its view with one finger, and scales and turns it with two (pinch and twist).
 */
public class MultiTouchListener implements View.OnTouchListener {
    private int lastPointers;
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The fingers are read in the parent's coordinates, which do not change as the view moves.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        int pointers = Math.min(e.getPointerCount(), 2);
        float x = e.getX(0), y = e.getY(0), span = 0, angle = 0;
        if (pointers == 2) {
            float dx = e.getX(1) - x, dy = e.getY(1) - y;
            x += dx / 2;
            y += dy / 2;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        e.recycle();
        // A move counts only against a step with the same fingers down.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointers == lastPointers) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (pointers == 2 && lastSpan > 0) {
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastPointers = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : pointers;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
