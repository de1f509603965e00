package ralvonix.krishnaphotosuit;

/**
 * An overlay's thumbnail and the image that a pick sets into overl_img.
 */
public class overlayModel extends Frame_Modual {

    public overlayModel(int frame_thumb_Id, int frame) {
        super(frame_thumb_Id, frame);
    }

    public int getFrame() {
        return getFrame_Image_Id();
    }
}
