/*
 * Runs the editing screen that shows the bitmap from Splash2Activity.gallerybitmap together with a
 * chosen background, a suit image, an overlay, and any number of picture and text stickers. One
 * click handler serves the photo and the tool buttons. It shows one horizontal list at a time and
 * fills it, and picking an item either writes into the matching ImageView or adds a sticker view
 * to main_frame. Every sticker id is kept in stickerviewId so removeBorder can hide sticker
 * controls before text entry and before saving. Save draws main_frame into a bitmap, writes it as
 * a JPEG, opens ShareActivity, and then shows an interstitial ad if one has loaded.
 */
package ralvonix.krishnaphotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import ralvonix.krishnaphotosuit.Adapter.BackAdapter;
import ralvonix.krishnaphotosuit.Adapter.Overadapter;
import ralvonix.krishnaphotosuit.Adapter.StickerAdapter;
import ralvonix.krishnaphotosuit.Adapter.SuitAdapter;
import ralvonix.krishnaphotosuit.Erase.EraseActivity;
import ralvonix.krishnaphotosuit.Model.DemoStickerView;
import ralvonix.krishnaphotosuit.Model.StickerImageView;
import ralvonix.krishnaphotosuit.MyTouch.HorizontalListView;
import ralvonix.krishnaphotosuit.MyTouch.MultiTouchListener;
import ralvonix.krishnaphotosuit.Splashexit10.Activity.Splash2Activity;
import ralvonix.krishnaphotosuit.Text.TextActivity;

public class EditActivity2 extends AppCompatActivity implements View.OnClickListener {
    ImageView Imagesticker,text,suit,erase,save,background,Overlay;
    HorizontalListView hlv_sticker;
    HorizontalListView hlv_suit;
    HorizontalListView hlv_backg;
    HorizontalListView hlv_over;
    /**
     * These lists are rebuilt from scratch each time their tool is tapped, and item clicks index
     * into the latest build.
     */
    private ArrayList<Frame_Modual> back1, suit1;
    ImageView set_img,img_backg,img_suit,overl_img;
    FrameLayout main_frame;
    /**
     * Request code for EraseActivity. It must differ from REQUEST_TEXT (7), because
     * onActivityResult tells the two results apart only by code.
     */
    private int Crop1=6;
    ArrayList<overlayModel> over1;
    /**
     * Drawable ids for the sticker list, filled once by SetSticker. A click at position i adds a
     * sticker showing sticker1.get(i).
     */
    ArrayList<Integer> sticker1 = new ArrayList<>();
    /**
     * Hold only the most recently added sticker and its id, and each new sticker overwrites both.
     */
    private StickerImageView sticker;
    private int view_id;
    private static final int REQUEST_TEXT = 7;
    /**
     * Last saved composite, kept in a public static field so it outlives this activity's calls.
     */
    public static Bitmap bmpFinalSave;
    /**
     * Ids of every sticker added to main_frame. Entries are only ever added in this class, never
     * removed.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    LinearLayout overlay_list;
    SeekBar overlay_seekbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit2);
        // Sets FLAG_FULLSCREEN under its own mask, which leaves the other window flags as they
        // were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before the next line, because set_img is only assigned inside bind.
        bind();
        // Touch gestures on the photo are handed to a MultiTouchListener.
        set_img.setOnTouchListener(new MultiTouchListener());

        // Fills sticker1 after bind has already handed that list to the StickerAdapter, and the
        // item listener reads it by position.
        SetSticker();

        // createAdmobFullAd assigns mInterstitialAdMob itself. loadAdmobAd must run after it because
        // it loads into that field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();



    }

    /**
     * Looks up every view once and registers this activity as click handler for the photo and the
     * tool buttons. It also sets up the sticker list, whose adapter and listener stay for the
     * activity's life.
     */
    private void bind() {
        set_img = findViewById(R.id.set_img);
        set_img.setOnClickListener(this);
        // Shows the same static bitmap that onActivityResult reloads when the erase screen
        // returns.
        set_img.setImageBitmap(Splash2Activity.gallerybitmap);

        overl_img = findViewById(R.id.overl_img);
        hlv_over = findViewById(R.id.hlv_over);

        overlay_list = findViewById(R.id.overlay_list);
        overlay_seekbar = findViewById(R.id.overlay_seekbar);

        hlv_backg = findViewById(R.id.hlv_backg);
        hlv_suit = findViewById(R.id.hlv_suit);
        hlv_sticker = findViewById(R.id.hlv_sticker);

        img_backg = findViewById(R.id.img_backg);
        img_suit = findViewById(R.id.img_suit);

        main_frame = findViewById(R.id.main_frame);

        erase = findViewById(R.id.erase);
        erase.setOnClickListener(this);

        suit = findViewById(R.id.suit);
        suit.setOnClickListener(this);

        background = findViewById(R.id.background);
        background.setOnClickListener(this);

        Imagesticker = findViewById(R.id.Imagesticker);
        Imagesticker.setOnClickListener(this);

        Overlay = findViewById(R.id.Overlay);
        Overlay.setOnClickListener(this);

        text = findViewById(R.id.text);
        text.setOnClickListener(this);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        StickerAdapter adapter = new StickerAdapter(this, sticker1);
        hlv_sticker.setAdapter(adapter);
        hlv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Each click builds a new view, and onTouchSticker lets a touch on any sticker
                // hide the controls of all of them.
                sticker = new StickerImageView(EditActivity2.this, onTouchSticker);
                sticker.setImageResource(sticker1.get(i));

                view_id = new Random().nextInt();

                // keep the view id positive
                if (view_id < 0) {
                    // The id is kept in stickerviewId so that removeBorder can find this view again.
                    view_id = -view_id;
                }
                sticker.setId(view_id);

                stickerviewId.add(view_id);

                // Tapping a sticker shows its own control items again, while removeBorder is what
                // hides them.
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });

                // Appended as the last child of main_frame, so it is drawn after the earlier
                // children and is part of the saved bitmap.
                main_frame.addView(sticker);
            }
        });
    }

    /**
     * Rebuilds back1 and gives the list a new adapter on every tap of the background tool.
     * Choosing an item sets img_backg and closes the list.
     */
    private void setupback() {
        Background();
        BackAdapter adapter = new BackAdapter(EditActivity2.this,
                back1);
        hlv_backg.setAdapter(adapter);

        hlv_backg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                img_backg.setImageResource(back1.get(i).getFrame_Image_Id());
                // Unlike the suit list, this list hides itself after one pick.
                hlv_backg.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Each background entry passes the same drawable as both its thumbnail id and its image id.
     */
    private void Background() {
        back1 = new ArrayList<>();
        back1.add(new Frame_Modual(R.drawable.back1, R.drawable.back1));
        back1.add(new Frame_Modual(R.drawable.back2, R.drawable.back2));
        back1.add(new Frame_Modual(R.drawable.back3, R.drawable.back3));
        back1.add(new Frame_Modual(R.drawable.back4, R.drawable.back4));
        back1.add(new Frame_Modual(R.drawable.back5, R.drawable.back5));
        back1.add(new Frame_Modual(R.drawable.back6, R.drawable.back6));
        back1.add(new Frame_Modual(R.drawable.back7, R.drawable.back7));
        back1.add(new Frame_Modual(R.drawable.back8, R.drawable.back8));
        back1.add(new Frame_Modual(R.drawable.back9, R.drawable.back9));
        back1.add(new Frame_Modual(R.drawable.back10, R.drawable.back10));
        back1.add(new Frame_Modual(R.drawable.back11, R.drawable.back11));
        back1.add(new Frame_Modual(R.drawable.back12, R.drawable.back12));
        back1.add(new Frame_Modual(R.drawable.back13, R.drawable.back13));


    }


    /**
     * Follows the same pattern as setupback, but the suit list stays open after a pick, so several
     * suits can be tried in a row.
     */
    private void setupsuit() {
        suit();
        SuitAdapter adapter = new SuitAdapter(EditActivity2.this, suit1);
        hlv_suit.setAdapter(adapter);

        hlv_suit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // Uses the full image id, so position 0 gives suit1 rather than its thumbnail
                // th_suit_1.
                img_suit.setImageResource(suit1.get(i).getFrame_Image_Id());

            }
        });

    }

    /**
     * Positions map to suit drawables in order, and the numbering skips some suits, so position 11
     * holds suit14, not suit12.
     */
    private void suit() {
        suit1 = new ArrayList<>();
        suit1.add(new Frame_Modual(R.drawable.th_suit_1, R.drawable.suit1));
        suit1.add(new Frame_Modual(R.drawable.th_suit_2, R.drawable.suit2));
        suit1.add(new Frame_Modual(R.drawable.th_suit_3, R.drawable.suit3));
        suit1.add(new Frame_Modual(R.drawable.th_suit_4, R.drawable.suit4));
        suit1.add(new Frame_Modual(R.drawable.th_suit_5, R.drawable.suit5));
        suit1.add(new Frame_Modual(R.drawable.th_suit_6, R.drawable.suit6));
        suit1.add(new Frame_Modual(R.drawable.th_suit_7, R.drawable.suit7));
        suit1.add(new Frame_Modual(R.drawable.th_suit_8, R.drawable.suit8));
        suit1.add(new Frame_Modual(R.drawable.th_suit_9, R.drawable.suit9));
        suit1.add(new Frame_Modual(R.drawable.th_suit_10, R.drawable.suit10));
        suit1.add(new Frame_Modual(R.drawable.th_suit_11, R.drawable.suit11));
        suit1.add(new Frame_Modual(R.drawable.th_suit_14, R.drawable.suit14));
        suit1.add(new Frame_Modual(R.drawable.th_suit_20, R.drawable.suit20));
        suit1.add(new Frame_Modual(R.drawable.th_suit_21, R.drawable.suit21));
        suit1.add(new Frame_Modual(R.drawable.th_suit_24, R.drawable.suit24));
        suit1.add(new Frame_Modual(R.drawable.th_suit_25, R.drawable.suit25));
        suit1.add(new Frame_Modual(R.drawable.th_suit_26, R.drawable.suit26));
        suit1.add(new Frame_Modual(R.drawable.th_suit_27, R.drawable.suit27));
        suit1.add(new Frame_Modual(R.drawable.th_suit_29, R.drawable.suit29));
        suit1.add(new Frame_Modual(R.drawable.th_suit_30, R.drawable.suit30));
        suit1.add(new Frame_Modual(R.drawable.th_suit_31, R.drawable.suit31));
        suit1.add(new Frame_Modual(R.drawable.th_suit_32, R.drawable.suit32));

    }


    /**
     * Dispatches by view id. Each of the four list tools makes its own list visible and hides the
     * other three, so only one list shows at a time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.erase:
                Intent inte = new Intent(EditActivity2.this, EraseActivity.class);
                // The result comes back to onActivityResult under Crop1, which reloads the photo.
                startActivityForResult(inte, Crop1);
                break;
            case R.id.suit:
                hlv_suit.setVisibility(View.VISIBLE);
                hlv_backg.setVisibility(View.GONE);
                hlv_sticker.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);
                setupsuit();
                break;

            case R.id.background:
                hlv_backg.setVisibility(View.VISIBLE);
                hlv_sticker.setVisibility(View.GONE);
                hlv_suit.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);
                setupback();
                break;

            case R.id.Imagesticker:
                // Only shows the list, because its adapter and click handler were set once in
                // bind.
                hlv_sticker.setVisibility(View.VISIBLE);
                hlv_backg.setVisibility(View.GONE);
                hlv_suit.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);

                break;

            case R.id.Overlay:
                overlay_list.setVisibility(View.VISIBLE);
                hlv_backg.setVisibility(View.GONE);
                hlv_sticker.setVisibility(View.GONE);
                hlv_suit.setVisibility(View.GONE);
                showoverlaylist();
                // Each tap replaces both the seek listener and the overlay item click handler.
                overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int strength, boolean b) {
                        // Alpha is progress divided by 650, so the initial 70 gives about 0.108
                        // and 650 would give 1.0.
                        overl_img.setAlpha(strength / 650.0f);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // Set once the listener above is attached, so that the first tap applies its alpha.
                overlay_seekbar.setProgress(70);
                hlv_over.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                        // Reads over1 as rebuilt by the showoverlaylist call above.
                        overl_img.setImageResource(over1.get(i).getFrame());
                    }
                });

                break;



            case R.id.text:
                // Hides sticker controls first. The typed text comes back through onActivityResult
                // under REQUEST_TEXT.
                removeBorder();
                hlv_backg.setVisibility(View.GONE);
                hlv_sticker.setVisibility(View.GONE);
                hlv_suit.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity2.this, TextActivity.class);
                startActivityForResult(intent, REQUEST_TEXT);
                break;



            case R.id.save:
                // Controls are hidden and all lists closed before main_frame is drawn, so the
                // capture is taken with every sticker's controls hidden.
                removeBorder();
                hlv_backg.setVisibility(View.GONE);
                hlv_suit.setVisibility(View.GONE);
                hlv_sticker.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);
                // The composite is taken from main_frame's current size and children.
                bmpFinalSave = getbitmap(main_frame);
                if (!saveImage(bmpFinalSave)) break;
                Intent i = new Intent(EditActivity2.this, ShareActivity.class);
                startActivity(i);

                // Runs after ShareActivity starts, and if no ad has loaded, nothing is shown.
                showAdmobInterstitial();

                break;

        }
    }

    /**
     * Rebuilds over1 and a new adapter on every tap of the overlay tool. Only the first entry
     * pairs two different drawables.
     */
    private void showoverlaylist() {

        over1 = new ArrayList<>();
        over1.add(new overlayModel(R.drawable.none, R.drawable.trans));
        over1.add(new overlayModel(R.drawable.over1, R.drawable.over1));
        over1.add(new overlayModel(R.drawable.over2, R.drawable.over2));
        over1.add(new overlayModel(R.drawable.over3, R.drawable.over3));
        over1.add(new overlayModel(R.drawable.over4, R.drawable.over4));
        over1.add(new overlayModel(R.drawable.over5, R.drawable.over5));
        over1.add(new overlayModel(R.drawable.over6, R.drawable.over6));
        over1.add(new overlayModel(R.drawable.over7, R.drawable.over7));
        over1.add(new overlayModel(R.drawable.over8, R.drawable.over8));
        over1.add(new overlayModel(R.drawable.over9, R.drawable.over9));
        over1.add(new overlayModel(R.drawable.over10, R.drawable.over10));
        over1.add(new overlayModel(R.drawable.over11, R.drawable.over11));
        over1.add(new overlayModel(R.drawable.over12, R.drawable.over12));
        over1.add(new overlayModel(R.drawable.over13, R.drawable.over13));
        over1.add(new overlayModel(R.drawable.over15, R.drawable.over15));
        over1.add(new overlayModel(R.drawable.over16, R.drawable.over16));

        Overadapter overadapter = new Overadapter(EditActivity2.this, over1);
        hlv_over.setAdapter(overadapter);
    }

    /**
     * Appends to sticker1 without clearing it, so a second call would list each sticker twice;
     * onCreate is its only caller.
     */
    private void SetSticker() {


        sticker1.add(R.drawable.emo1);
        sticker1.add(R.drawable.emo2);
        sticker1.add(R.drawable.emo3);
        sticker1.add(R.drawable.emo4);
        sticker1.add(R.drawable.emo5);
        sticker1.add(R.drawable.emo6);
        sticker1.add(R.drawable.emo8);
        sticker1.add(R.drawable.emo9);
        sticker1.add(R.drawable.emo10);
        sticker1.add(R.drawable.emo11);
        sticker1.add(R.drawable.emo12);
        sticker1.add(R.drawable.emo13);
        sticker1.add(R.drawable.emo14);
        sticker1.add(R.drawable.emo15);
        sticker1.add(R.drawable.emo16);
        sticker1.add(R.drawable.emo17);
        sticker1.add(R.drawable.emo18);
        sticker1.add(R.drawable.emo19);
        sticker1.add(R.drawable.emo20);
        sticker1.add(R.drawable.emo21);
        sticker1.add(R.drawable.emo22);
        sticker1.add(R.drawable.emo23);
        sticker1.add(R.drawable.emo24);
        sticker1.add(R.drawable.emo25);
        sticker1.add(R.drawable.emo27);
        sticker1.add(R.drawable.emo28);
        sticker1.add(R.drawable.emo29);
        sticker1.add(R.drawable.emo31);
        sticker1.add(R.drawable.emo32);
        sticker1.add(R.drawable.emo33);
        sticker1.add(R.drawable.emo34);
        sticker1.add(R.drawable.emo39);
        sticker1.add(R.drawable.emo40);
        sticker1.add(R.drawable.emo44);
        sticker1.add(R.drawable.emo45);
        sticker1.add(R.drawable.emo46);
        sticker1.add(R.drawable.emo47);
        sticker1.add(R.drawable.emo48);
        sticker1.add(R.drawable.emo49);
        sticker1.add(R.drawable.emo50);
        sticker1.add(R.drawable.emo51);
        sticker1.add(R.drawable.emo52);
        sticker1.add(R.drawable.emo53);
        sticker1.add(R.drawable.emo54);
        sticker1.add(R.drawable.emo55);
        sticker1.add(R.drawable.emo56);
        sticker1.add(R.drawable.emo57);
        sticker1.add(R.drawable.emo58);
        sticker1.add(R.drawable.emo59);
        sticker1.add(R.drawable.emo60);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop1) {
            // Runs for any result code from the erase screen, reloading the photo from the shared
            // static bitmap.
            set_img.setImageBitmap(Splash2Activity.gallerybitmap);
        }
        // Any other request code, or a text screen left without text, stops here. The bitmap is
        // read from TextActivity.finalBitmapText.
        if (requestCode != REQUEST_TEXT || resultCode != RESULT_OK)
            return;
        addtext();
    }

    /**
     * Walks every stored id. findViewById returns null for an id no longer under main_frame, and
     * the instanceof check then skips it.
     */
    private void removeBorder() {
        for (int i=0;i<stickerviewId.size();i++){
            View viewById = main_frame.findViewById(stickerviewId.get(i));
            if (viewById instanceof StickerImageView){
                ((StickerImageView) viewById).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Initialized with the instance, before onCreate runs bind, so the sticker views built there
     * already get a non-null callback.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };

    /**
     * Follows the same steps as the sticker list click, but the image is the bitmap TextActivity
     * left in its static field, so it runs only after a RESULT_OK from that screen.
     */
    private void addtext() {

        sticker = new StickerImageView(EditActivity2.this,onTouchSticker);

        sticker.setImageBitmap(TextActivity.finalBitmapText);

        view_id = new Random().nextInt();

        // keep the view id positive
        if (view_id < 0) {
            // The id goes into stickerviewId so that removeBorder can reach this text sticker.
            view_id = -view_id;
        }
        sticker.setId(view_id);

        stickerviewId.add(view_id);

        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });


        // Appended last, so the text sticker is drawn after the earlier children and appears in
        // the saved bitmap.
        main_frame.addView(sticker);


    }



    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size at 4 bytes per pixel, so a
     * 1080 by 1920 frame takes about 8.3 MB. createBitmap throws if either side is 0.
     */
    private Bitmap getbitmap(View view) {

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas=new Canvas(returnedBitmap);

        // Draws the view and all its children in their current state, including any sticker
        // controls still visible.
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a folder under external storage, asks the media
     * scanner to index it, and returns true. Any exception while writing returns false.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");

        File myDir = Environment.getExternalStorageDirectory();
        final File dir1 = new File(myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // The result of mkdirs is not needed, because opening the file below throws on its own if
        // the folder is missing.
        dir1.mkdirs();
        // The name is the save time to the second, so two saves within the same second get the
        // same file name.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String fname = timeStamp+".jpeg";
        final File file = new File(dir1, fname);


        final String uri = "file://" + myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        // Glob._url holds the planned path at first. onScanCompleted later replaces it with the
        // path the scanner reports, and sets testUri, which until then is no earlier save's.
        Glob._url = myDir.getAbsolutePath()+"/" +  Glob.Edit_Folder_name + "/" + fname;
        Glob.testUri = null;
        Log.d("cache uri=", uri);

        try (OutputStream fOut = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(uri))));

            // Scans by plain path. onScanCompleted arrives after this method has returned,
            // possibly when ShareActivity is already open.
            MediaScannerConnection.scanFile(EditActivity2.this, new String[]{Glob._url}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {

                    Glob._url=path;
                    Glob.testUri=uri;
                }
            });
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(uri))));
            return true;
        } catch (Exception e) {
            // A failure to write the file ends here, and no ShareActivity opens.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Created in onCreate and reused for every save.
     */
    private InterstitialAd mInterstitialAdMob;

    /**
     * Builds the ad with the unit id from string resources. Of the listener's callbacks, only
     * onAdClosed does anything.
     */
    private InterstitialAd createAdmobFullAd() {
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return mInterstitialAdMob;
    }

    /**
     * Called from onCreate and again from onAdClosed, so each closed ad is followed by a new load
     * into the same object.
     */
    private void loadAdmobAd(){
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }
    /**
     * The null and isLoaded checks mean that a save made before the first load finishes shows no
     * ad.
     */
    private void showAdmobInterstitial(){
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }



}
