package ralvonix.krishnaphotosuit;

import android.net.Uri;

/**
 * Where saveImage puts the picture: the folder under the external storage, the saved file's path
 * and, once the media scanner has reported it, its content uri.
 */
public class Glob {
    public static String Edit_Folder_name = "PhotoSuit";
    public static String _url;
    public static Uri testUri;
}
