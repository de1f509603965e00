/*
 * Thumbnail list for suits, using the base adapter's Frame_Modual thumbnail lookup with no
 * changes.
 */
package ralvonix.krishnaphotosuit.Adapter;

import android.content.Context;

import java.util.ArrayList;

import ralvonix.krishnaphotosuit.Frame_Modual;

public class SuitAdapter extends BackAdapter {

    public SuitAdapter(Context context, ArrayList<Frame_Modual> list) {
        super(context, list);
    }
}
