/*
 * The done click checks the text, sizes a transparent ARGB_8888 bitmap to its measured width and
 * line height, draws the text in black and returns RESULT_OK. Going back leaves the result
 * cancelled and the static untouched.
 */
package ralvonix.krishnaphotosuit.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import ralvonix.krishnaphotosuit.R;

/**
 * Draws the typed text into finalBitmapText, a bitmap just large enough for it, for the editor to
 * add as a sticker.
 */
public class TextActivity extends AppCompatActivity {
    public static Bitmap finalBitmapText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText edit_text = findViewById(R.id.edit_text);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit_text.getText().toString();
                // Blank or whitespace-only text shows an error and keeps the screen open with no
                // result set.
                if (text.trim().isEmpty()) {
                    edit_text.setError("Type some text first");
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setTextSize(40 * getResources().getDisplayMetrics().scaledDensity);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Ascent is negative, so descent minus ascent is the line height: with ascent -37
                // and descent 10 the bitmap is 47 pixels tall. Both sizes are rounded up.
                finalBitmapText = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // Putting the baseline at -ascent, 37 in that example, places the text's top at
                // row 0.
                new Canvas(finalBitmapText).drawText(text, 0, -metrics.ascent, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
