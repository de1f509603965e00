package ralvonix.krishnaphotosuit.Model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ralvonix.krishnaphotosuit.MyTouch.MultiTouchListener;

/**
 * A sticker's frame around the main view that a subclass gives: a drag moves it, two fingers
 * resize and turn it, a tap performs its click. Its controls are a border and a delete control.
 */
public abstract class DemoStickerView extends FrameLayout {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private final View border;
    private final TextView delete;

    public DemoStickerView(Context context, final OnTouchSticker onTouchSticker) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int margin = (int) (12 * getResources().getDisplayMetrics().density);

        // The main view sizes the frame; the border, an ImageView as it asks for no room, then takes
        // the frame's size as the main view does.
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(getMainView(), mainParams);

        GradientDrawable line = new GradientDrawable();
        line.setStroke(2, Color.WHITE);
        border = new ImageView(context);
        border.setBackground(line);
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        delete = new TextView(context);
        delete.setText("Delete");
        delete.setTextSize(10);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.RED);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        final MultiTouchListener multiTouch = new MultiTouchListener();
        final GestureDetector tap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    onTouchSticker.onTouchedSticker();
                }
                tap.onTouchEvent(event);
                return multiTouch.onTouch(v, event);
            }
        });
    }

    protected abstract View getMainView();

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
    }
}
