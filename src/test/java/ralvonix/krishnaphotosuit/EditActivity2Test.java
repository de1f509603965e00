/*
 * Drives the app end to end under Robolectric. Most tests pick a red photo on the launcher, build
 * EditActivity2 from the intent the launcher started, then click tools, send hand-built
 * MotionEvents and pass back the results of the screens the tools open. State moves between
 * screens through statics such as Splash2Activity.gallerybitmap, TextActivity.finalBitmapText,
 * EditActivity2.bmpFinalSave and Glob's fields, and the tests read those statics directly. Work
 * posted to the main looper runs only when idle is called, so the helpers idle after clicks that
 * open lists or screens. The interstitial ad is read from the editor's private field by
 * reflection.
 */
package ralvonix.krishnaphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import ralvonix.krishnaphotosuit.Erase.EraseActivity;
import ralvonix.krishnaphotosuit.Model.StickerImageView;
import ralvonix.krishnaphotosuit.MyTouch.HorizontalListView;
import ralvonix.krishnaphotosuit.Splashexit10.Activity.Splash2Activity;
import ralvonix.krishnaphotosuit.Text.TextActivity;

@RunWith(RobolectricTestRunner.class)
public class EditActivity2Test {
    /**
     * Set by openEditor, which every test except cancelledPickStartsNothing calls first.
     */
    EditActivity2 editor;

    /** Picks a 100 x 100 red PNG on the launcher and starts the editor that it opens. */
    void openEditor() throws Exception {
        // Solid red, so pixel checks can tell the photo apart from erased areas.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the decoded photo is exactly red.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Splash2Activity splash = Robolectric.setupActivity(Splash2Activity.class);
        // The editor is built from the intent the launcher started, so the launcher's own result
        // handling is what sets gallerybitmap.
        editor = Robolectric.buildActivity(EditActivity2.class, pickResult(splash, Uri.fromFile(png))).setup().get();
    }

    /** Taps the launcher's button and answers its gallery pick; gives what it started then. */
    static Intent pickResult(Splash2Activity splash, Uri picked) {
        splash.findViewById(R.id.pick).performClick();
        // Taking the started pick off the queue lets the test answer that exact intent.
        Intent pick = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // With the queue cleared, whatever getNextStartedActivity returns below was started by the
        // result, or is null.
        shadowOf(splash).clearNextStartedActivities();
        // A null uri stands for a cancelled pick; a data intent is sent either way, so only the
        // result code stops the launcher.
        shadowOf(splash).receiveResult(pick, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(picked));
        return shadowOf(splash).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a touch event with one pointer for each x, y pair. */
    static void touch(View view, int action, float... xy) {
        // Each x, y pair becomes a pointer with ids 0, 1 and so on: (100, 100, 200, 100) gives two
        // pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are both 0, so events sent one after another carry no time between
        // them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Opens a list with its tool and taps the item at position. */
    HorizontalListView pick(int tool, int list, int position) {
        editor.findViewById(tool).performClick();
        // Runs the posted work so the opened list is laid out and has children to tap.
        idle();
        HorizontalListView hlv = editor.findViewById(list);
        // Child positions are in content coordinates; subtracting the scroll gives the view x the
        // list expects, 2 pixels inside the item.
        tap(hlv, hlv.getChildAt(position).getLeft() - hlv.getScrollX() + 2, 2);
        return hlv;
    }

    int shownRes(int image) {
        // Reports which drawable resource the ImageView was given.
        return shadowOf(((ImageView) editor.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    static Bitmap shown(View image) {
        // Holds only for images set from a bitmap, which arrive wrapped in a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    InterstitialAd interstitial() throws Exception {
        Field ad = EditActivity2.class.getDeclaredField("mInterstitialAdMob");
        ad.setAccessible(true);
        return (InterstitialAd) ad.get(editor);
    }

    StickerImageView newestSticker() {
        FrameLayout frame = editor.findViewById(R.id.main_frame);
        // Assumes each new sticker is appended as main_frame's last child.
        return (StickerImageView) frame.getChildAt(frame.getChildCount() - 1);
    }

    StickerImageView addSticker(int position) {
        pick(R.id.Imagesticker, R.id.hlv_sticker, position);
        return newestSticker();
    }

    static boolean controlsShown(StickerImageView sticker) {
        // Children are added in the order main view, border, delete; the border's visibility
        // stands for both controls, since setControlItemsHidden changes them together.
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** Runs the screen that the tool opens for a result, and hands the result back. */
    <T extends Activity> void runScreen(int tool, Class<T> screen, java.util.function.Consumer<T> use) {
        editor.findViewById(tool).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Built from the editor's own intent, so any extras it sent reach the screen.
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        use.accept(activity);
        // The screen's result code and intent go back as they are, so a screen left by back
        // returns RESULT_CANCELED.
        shadowOf(editor).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    @Test
    public void launcherPickOpensTheEditorWithThePhotoAndAnAdLoaded() throws Exception {
        openEditor();
        assertEquals(Color.RED, Splash2Activity.gallerybitmap.getPixel(50, 50));
        // The editor shows the static bitmap itself, not a copy.
        assertSame(Splash2Activity.gallerybitmap, shown(editor.findViewById(R.id.set_img)));
        for (int tool : new int[]{R.id.erase, R.id.suit, R.id.background, R.id.Imagesticker, R.id.Overlay, R.id.text, R.id.save}) {
            assertTrue(editor.findViewById(tool).hasOnClickListeners());
        }
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void cancelledPickStartsNothing() {
        assertNull(pickResult(Robolectric.setupActivity(Splash2Activity.class), null));
    }

    @Test
    public void suitPickSetsTheSuitAndKeepsOnlyItsListOpen() throws Exception {
        openEditor();
        HorizontalListView hlv = pick(R.id.suit, R.id.hlv_suit, 2);
        assertEquals(22, hlv.getAdapter().getCount());
        // Position 2 is the third item, shown as suit3.
        assertEquals(R.drawable.suit3, shownRes(R.id.img_suit));
        assertEquals(View.VISIBLE, hlv.getVisibility());
        // Opening the suit list hides the other lists.
        for (int other : new int[]{R.id.hlv_backg, R.id.hlv_sticker, R.id.overlay_list}) {
            assertEquals(View.GONE, editor.findViewById(other).getVisibility());
        }
    }

    @Test
    public void backgroundPickSetsTheBackgroundAndClosesTheList() throws Exception {
        openEditor();
        HorizontalListView hlv = pick(R.id.background, R.id.hlv_backg, 4);
        assertEquals(13, hlv.getAdapter().getCount());
        assertEquals(R.drawable.back5, shownRes(R.id.img_backg));
        // Unlike the suit list, this list closes after a pick.
        assertEquals(View.GONE, hlv.getVisibility());
    }

    @Test
    public void overlayPickSetsTheOverlayAndTheBarItsAlpha() throws Exception {
        openEditor();
        HorizontalListView hlv = pick(R.id.Overlay, R.id.hlv_over, 1);
        View overl_img = editor.findViewById(R.id.overl_img);
        assertEquals(16, hlv.getAdapter().getCount());
        assertEquals(R.drawable.over1, shownRes(R.id.overl_img));
        // After a pick the alpha is 70/650, about 0.108; moving the bar to 650 makes it fully
        // opaque.
        assertEquals(70 / 650f, overl_img.getAlpha(), 1e-6);
        ((SeekBar) editor.findViewById(R.id.overlay_seekbar)).setProgress(650);
        assertEquals(1f, overl_img.getAlpha(), 1e-6);
    }

    @Test
    public void stickerListShowsEveryStickerAndATapAfterAScrollPicksTheRightOne() throws Exception {
        openEditor();
        HorizontalListView hlv = pick(R.id.Imagesticker, R.id.hlv_sticker, 0);
        // All 50 stickers are children at once, because the list builds a view for every item.
        assertEquals(50, hlv.getChildCount());
        int width = hlv.getChildAt(0).getWidth();
        touch(hlv, MotionEvent.ACTION_DOWN, 250, 10);
        // The 50-pixel move gets past the touch slop; scroll distances count from the down point,
        // so the whole drag adds up to three item widths.
        touch(hlv, MotionEvent.ACTION_MOVE, 200, 10);
        touch(hlv, MotionEvent.ACTION_MOVE, 250 - 3 * width, 10);
        touch(hlv, MotionEvent.ACTION_UP, 250 - 3 * width, 10);
        assertEquals(3 * width, hlv.getScrollX());
        // With the scroll at three widths, view x 2 is content x 3w + 2, inside the fourth item,
        // so emo4 is added.
        tap(hlv, 2, 10);
        assertEquals(R.drawable.emo4, shadowOf(((ImageView) newestSticker().getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void photoMovesWithOneFingerAndZoomsAndTurnsWithTwo() throws Exception {
        openEditor();
        View set_img = editor.findViewById(R.id.set_img);
        touch(set_img, MotionEvent.ACTION_DOWN, 100, 100);
        touch(set_img, MotionEvent.ACTION_MOVE, 130, 80);
        touch(set_img, MotionEvent.ACTION_UP, 130, 80);
        // One finger moving from (100, 100) to (130, 80) moves the photo by +30, -20.
        assertEquals(30, set_img.getTranslationX(), 0.01);
        assertEquals(-20, set_img.getTranslationY(), 0.01);
        // Two fingers 100 apart, then 200 apart and turned a quarter: twice the size, 90 degrees.
        touch(set_img, MotionEvent.ACTION_DOWN, 100, 100);
        // Second finger down, with its index 1 packed into the action.
        touch(set_img, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The span grows from 100 to 200, doubling the scale, and the line between the fingers
        // turns from 0 to 90 degrees; the midpoint stays at (150, 100), so the photo doesn't move.
        touch(set_img, MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
        assertEquals(2, set_img.getScaleX(), 0.01);
        assertEquals(90, set_img.getRotation(), 0.01);
    }

    @Test
    public void stickersAddTouchShowTheirControlsMoveAndDelete() throws Exception {
        openEditor();
        FrameLayout frame = editor.findViewById(R.id.main_frame);
        int before = frame.getChildCount();
        StickerImageView first = addSticker(0);
        StickerImageView second = addSticker(5);
        idle();
        assertEquals(before + 2, frame.getChildCount());
        // Each added sticker gets a positive view id.
        assertTrue(first.getId() > 0 && second.getId() > 0);
        // A tap on the older sticker hides the newer one's controls and shows its own.
        tap(first, 20, 20);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));
        touch(first, MotionEvent.ACTION_DOWN, 20, 20);
        touch(first, MotionEvent.ACTION_MOVE, 60, 20);
        // A one-finger drag of 40 pixels moves the sticker by 40.
        assertEquals(40, first.getTranslationX(), 0.01);
        // Child 2 is the delete control; it removes only its own sticker.
        first.getChildAt(2).performClick();
        assertEquals(-1, frame.indexOfChild(first));
        assertSame(frame, second.getParent());
    }

    @Test
    public void eraseClearsThePathAndDoneGivesTheEditorTheErasedPhoto() throws Exception {
        openEditor();
        runScreen(R.id.erase, EraseActivity.class, erase -> {
            ImageView erase_img = erase.findViewById(R.id.erase_img);
            // A drag across the photo's middle row, from bitmap x 10 to x 90.
            float[] path = {10, 50, 90, 50};
            // The image matrix turns bitmap points into view points, so the touches land on bitmap
            // x 10 and x 90 in row 50.
            erase_img.getImageMatrix().mapPoints(path);
            touch(erase_img, MotionEvent.ACTION_DOWN, path[0], path[1]);
            touch(erase_img, MotionEvent.ACTION_MOVE, path[2], path[3]);
            // The screen erases a copy, so the shared photo stays red until Done.
            assertEquals(Color.RED, Splash2Activity.gallerybitmap.getPixel(50, 50));
            erase.findViewById(R.id.done).performClick();
        });
        Bitmap erased = shown(editor.findViewById(R.id.set_img));
        assertSame(Splash2Activity.gallerybitmap, erased);
        // Points on the stroke and just beside it are cleared to alpha 0; points 40 pixels off the
        // row, or before the stroke's start, stay red.
        assertEquals(0, Color.alpha(erased.getPixel(50, 50)));
        assertEquals(0, Color.alpha(erased.getPixel(20, 52)));
        assertEquals(Color.RED, erased.getPixel(50, 10));
        assertEquals(Color.RED, erased.getPixel(2, 90));
    }

    @Test
    public void typedTextBecomesAStickerAndNoTextKeepsTheScreen() throws Exception {
        openEditor();
        runScreen(R.id.text, TextActivity.class, text -> {
            EditText edit_text = text.findViewById(R.id.edit_text);
            // With empty text the screen stays open, the result stays cancelled and the field
            // shows an error.
            text.findViewById(R.id.done).performClick();
            assertFalse(text.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
            assertNotNull(edit_text.getError());
            edit_text.setText("Hello world");
            text.findViewById(R.id.done).performClick();
            assertTrue(text.isFinishing());
        });
        StickerImageView typed = newestSticker();
        Bitmap shown = shown(typed.getChildAt(0));
        assertSame(TextActivity.finalBitmapText, shown);
        // The bitmap is sized to the text, so this one-line phrase is more than twice as wide as
        // it is high.
        assertTrue(shown.getWidth() > 2 * shown.getHeight());
        addSticker(0);
        // Tapping the older text sticker after adding a newer one brings its controls back.
        tap(typed, 20, 20);
        assertTrue(controlsShown(typed));
        FrameLayout frame = editor.findViewById(R.id.main_frame);
        int views = frame.getChildCount();
        // Going back returns no result, so no sticker is added.
        runScreen(R.id.text, TextActivity.class, TextActivity::onBackPressed);
        assertEquals(views, frame.getChildCount());
    }

    @Test
    public void saveWritesTheFrameHidesControlsSharesAndShowsTheAd() throws Exception {
        openEditor();
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        // A plain file where the folder should be makes the save fail, so nothing starts; the file
        // is deleted before the real save.
        new FileOutputStream(folder).close();
        editor.findViewById(R.id.save).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        folder.delete();
        StickerImageView sticker = addSticker(0);
        pick(R.id.background, R.id.hlv_backg, 0);
        View frame = editor.findViewById(R.id.main_frame);
        int width = frame.getWidth(), height = frame.getHeight();
        assertTrue(interstitial().isLoaded());
        editor.findViewById(R.id.save).performClick();
        // Shown, and the next one loading.
        assertFalse(interstitial().isLoaded());
        idle();
        assertTrue(interstitial().isLoaded());
        // The sticker's controls are hidden for the capture and are still hidden afterwards.
        assertFalse(controlsShown(sticker));
        File saved = new File(Glob._url);
        assertEquals(folder, saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The JPEG has exactly the frame's measured size.
        assertEquals(width, jpeg.getWidth());
        assertEquals(height, jpeg.getHeight());
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareShowsTheSavedPictureAndSendsItsFile() throws Exception {
        openEditor();
        // A stale uri from an earlier save; the assertion below expects the file uri at Glob._url
        // to be shared instead.
        Glob.testUri = Uri.parse("content://media/an-earlier-save");
        editor.findViewById(R.id.save).performClick();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // The share screen shows the same static bitmap the save produced.
        assertSame(EditActivity2.bmpFinalSave, shown(share.findViewById(R.id.share_img)));
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(Glob._url)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
