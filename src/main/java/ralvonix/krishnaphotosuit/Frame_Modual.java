/*
 * Holds a pair of drawable resource ids for one list choice, a thumbnail and a full image, and
 * EditActivity2 applies the full image id when that choice is picked.
 */
package ralvonix.krishnaphotosuit;

public class Frame_Modual {


    private int frame_thumb_Id, frame_Image_Id;

    public Frame_Modual(int frame_thumb_Id, int frame_Image_Id) {
        this.frame_thumb_Id = frame_thumb_Id;
        this.frame_Image_Id = frame_Image_Id;
    }

    public int getFrame_thumb_Id() {
        return frame_thumb_Id;
    }

    public void setFrame_thumb_Id(int frame_thumb_Id) {
        this.frame_thumb_Id = frame_thumb_Id;
    }

    public int getFrame_Image_Id() {
        return frame_Image_Id;
    }

    public void setFrame_Image_Id(int frame_Image_Id) {
        this.frame_Image_Id = frame_Image_Id;
    }
}
