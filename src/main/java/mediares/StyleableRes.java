package mediares;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] CameraButton = R.styleable.CameraButton;
    public static final int CameraButton_cvb_inner_rect_radius = R.styleable.CameraButton_cvb_inner_rect_radius;
    public static final int CameraButton_cvb_pause_segment_color = R.styleable.CameraButton_cvb_pause_segment_color;
    public static final int CameraButton_cvb_photo_inner_color = R.styleable.CameraButton_cvb_photo_inner_color;
    public static final int CameraButton_cvb_photo_outer_ring_color = R.styleable.CameraButton_cvb_photo_outer_ring_color;
    public static final int CameraButton_cvb_video_inner_end_color = R.styleable.CameraButton_cvb_video_inner_end_color;
    public static final int CameraButton_cvb_video_inner_start_color = R.styleable.CameraButton_cvb_video_inner_start_color;
    public static final int CameraButton_cvb_video_outer_ring_color = R.styleable.CameraButton_cvb_video_outer_ring_color;
    public static final int CameraButton_cvb_video_outer_solid_color = R.styleable.CameraButton_cvb_video_outer_solid_color;
    public static final int CameraButton_cvb_video_recording_color = R.styleable.CameraButton_cvb_video_recording_color;
}
