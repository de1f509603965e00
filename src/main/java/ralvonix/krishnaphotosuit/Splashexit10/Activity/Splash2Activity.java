/*
 * A click on pick opens the gallery for a result. onActivityResult decodes the chosen image into
 * the static gallerybitmap and only then starts EditActivity2; EraseActivity also reads that
 * static and replaces it.
 */
package ralvonix.krishnaphotosuit.Splashexit10.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.InputStream;

import ralvonix.krishnaphotosuit.EditActivity2;
import ralvonix.krishnaphotosuit.R;

/**
 * The launcher: picks a photo from the gallery into gallerybitmap and opens the editor with it.
 */
public class Splash2Activity extends AppCompatActivity {
    /**
     * The shared photo: set on each successful pick and replaced by EraseActivity's Done; it keeps
     * the last value until then.
     */
    public static Bitmap gallerybitmap;
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        // The save writes into the external storage, so its permission is asked for up front.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The answer to this request isn't awaited, and the pick button works whatever the
            // user chooses.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request or missing data leaves everything as it is and
        // opens nothing.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null)
            return;
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            gallerybitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            // If the image can't be opened, the editor isn't started and the previous
            // gallerybitmap stays.
            return;
        }
        startActivity(new Intent(this, EditActivity2.class));
    }
}
