package ralvonix.krishnaphotosuit.Model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker showing an image: a sticker drawable, or the bitmap of a text.
 */
public class StickerImageView extends DemoStickerView {
    // Made by getMainView, which the frame calls before this class's fields are set.
    private ImageView image;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    @Override
    protected View getMainView() {
        if (image == null) {
            image = new ImageView(getContext());
        }
        return image;
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
