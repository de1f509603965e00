/*
 * Supplies one square ImageView per list item to an AdapterView, showing the drawable id that
 * thumb gives for that position. Subclasses differ only in the list they accept and, when they
 * override thumb, in how an item becomes an id. A recycled view is reused, so only its image is
 * set again.
 */
package ralvonix.krishnaphotosuit.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import ralvonix.krishnaphotosuit.Frame_Modual;

/**
 * Shows the thumbnail of each item of the list it is handed, which it keeps rather than copies.
 */
public class BackAdapter extends BaseAdapter {
    private final Context context;
    final List<?> list;

    public BackAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    int thumb(int position) {
        // Items must be Frame_Modual or a subclass of it, or the cast throws; lists of plain ids
        // need an override.
        return ((Frame_Modual) list.get(position)).getFrame_thumb_Id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // 64dp square: at density 2 this is 128 pixels a side, while the 4-pixel padding is in
            // raw pixels.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            image.setPadding(4, 4, 4, 4);
        }
        image.setImageResource(thumb(position));
        return image;
    }
}
