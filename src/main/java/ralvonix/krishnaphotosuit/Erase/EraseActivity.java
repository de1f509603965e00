/*
 * onCreate makes a mutable copy of the shared photo, wraps it in a Canvas and shows it, so each
 * touch event draws onto that copy with a clearing brush and then redraws the view. The listener
 * keeps the previous bitmap point in last and joins each move to it with a line. Done hands the
 * copy to the static and returns RESULT_OK; leaving any other way keeps the static unchanged.
 */
package ralvonix.krishnaphotosuit.Erase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ralvonix.krishnaphotosuit.R;
import ralvonix.krishnaphotosuit.Splashexit10.Activity.Splash2Activity;

/**
 * Clears the photo's pixels under a round brush along the finger's path, on a copy that Done
 * puts back into Splash2Activity.gallerybitmap. Going back leaves the photo as it was.
 */
public class EraseActivity extends AppCompatActivity {
    private Bitmap bitmap;
    private Canvas canvas;
    private ImageView erase_img;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] last = new float[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // A Canvas needs a mutable bitmap, and working on a copy leaves the shared photo untouched
        // until Done.
        bitmap = Splash2Activity.gallerybitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        // CLEAR sets covered pixels to alpha 0 instead of painting a colour.
        brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);

        erase_img = findViewById(R.id.erase_img);
        erase_img.setImageBitmap(bitmap);
        erase_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch point is mapped from the view onto the bitmap, and so is the brush's
                // width of 40dp on screen.
                Matrix toBitmap = new Matrix();
                erase_img.getImageMatrix().invert(toBitmap);
                float[] point = {event.getX(), event.getY()};
                toBitmap.mapPoints(point);
                // If the photo is shown at three times its size, 40dp at density 1 is 40 screen
                // pixels, and mapRadius turns that into about 13 bitmap pixels, so the stroke
                // stays 40dp wide on screen.
                brush.setStrokeWidth(toBitmap.mapRadius(40 * getResources().getDisplayMetrics().density));
                // A new touch starts with a round dot instead of a line from where the previous
                // stroke ended; every later event draws a segment from last.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    canvas.drawPoint(point[0], point[1], brush);
                } else {
                    canvas.drawLine(last[0], last[1], point[0], point[1], brush);
                }
                last[0] = point[0];
                last[1] = point[1];
                erase_img.invalidate();
                return true;
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Splash2Activity.gallerybitmap = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
