/*
 * onCreate shows EditActivity2's static bmpFinalSave, and the share button puts the picture's uri
 * into a JPEG ACTION_SEND intent and opens it through a chooser.
 */
package ralvonix.krishnaphotosuit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the saved picture and shares its file: the media scanner's uri once it has reported one,
 * else the file at Glob._url.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView share_img = findViewById(R.id.share_img);
        // Shows whichever bitmap that static holds when this screen starts.
        share_img.setImageBitmap(EditActivity2.bmpFinalSave);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null testUri always wins; the path in Glob._url is read only when testUri
                // is null.
                Uri uri = Glob.testUri != null ? Glob.testUri : Uri.fromFile(new File(Glob._url));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}
