/*
 * Thumbnail list for overlays; since overlayModel extends Frame_Modual, the base thumbnail lookup
 * serves unchanged.
 */
package ralvonix.krishnaphotosuit.Adapter;

import android.content.Context;

import java.util.ArrayList;

import ralvonix.krishnaphotosuit.overlayModel;

public class Overadapter extends BackAdapter {

    public Overadapter(Context context, ArrayList<overlayModel> list) {
        super(context, list);
    }
}
