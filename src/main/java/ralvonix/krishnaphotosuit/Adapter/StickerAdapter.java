package ralvonix.krishnaphotosuit.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Each sticker is its own drawable id, shown as its thumbnail.
 */
public class StickerAdapter extends BackAdapter {

    public StickerAdapter(Context context, ArrayList<Integer> list) {
        super(context, list);
    }

    @Override
    int thumb(int position) {
        return (Integer) list.get(position);
    }
}
