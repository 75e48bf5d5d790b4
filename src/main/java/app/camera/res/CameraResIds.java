package app.camera.res;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class CameraResIds {

    private CameraResIds() {
    }

    public static final int CameraView_cameraAutoFocusMarker = R.styleable.CameraView_cameraAutoFocusMarker;
    public static final int CameraView_cameraPictureSizeAspectRatio = R.styleable.CameraView_cameraPictureSizeAspectRatio;
    public static final int CameraView_cameraPictureSizeBiggest = R.styleable.CameraView_cameraPictureSizeBiggest;
    public static final int CameraView_cameraPictureSizeMaxArea = R.styleable.CameraView_cameraPictureSizeMaxArea;
    public static final int CameraView_cameraPictureSizeMaxHeight = R.styleable.CameraView_cameraPictureSizeMaxHeight;
    public static final int CameraView_cameraPictureSizeMaxWidth = R.styleable.CameraView_cameraPictureSizeMaxWidth;
    public static final int CameraView_cameraPictureSizeMinArea = R.styleable.CameraView_cameraPictureSizeMinArea;
    public static final int CameraView_cameraPictureSizeMinHeight = R.styleable.CameraView_cameraPictureSizeMinHeight;
    public static final int CameraView_cameraPictureSizeMinWidth = R.styleable.CameraView_cameraPictureSizeMinWidth;
    public static final int CameraView_cameraPictureSizeSmallest = R.styleable.CameraView_cameraPictureSizeSmallest;
    public static final int CameraView_cameraVideoSizeAspectRatio = R.styleable.CameraView_cameraVideoSizeAspectRatio;
    public static final int CameraView_cameraVideoSizeBiggest = R.styleable.CameraView_cameraVideoSizeBiggest;
    public static final int CameraView_cameraVideoSizeMaxArea = R.styleable.CameraView_cameraVideoSizeMaxArea;
    public static final int CameraView_cameraVideoSizeMaxHeight = R.styleable.CameraView_cameraVideoSizeMaxHeight;
    public static final int CameraView_cameraVideoSizeMaxWidth = R.styleable.CameraView_cameraVideoSizeMaxWidth;
    public static final int CameraView_cameraVideoSizeMinArea = R.styleable.CameraView_cameraVideoSizeMinArea;
    public static final int CameraView_cameraVideoSizeMinHeight = R.styleable.CameraView_cameraVideoSizeMinHeight;
    public static final int CameraView_cameraVideoSizeMinWidth = R.styleable.CameraView_cameraVideoSizeMinWidth;
    public static final int CameraView_cameraVideoSizeSmallest = R.styleable.CameraView_cameraVideoSizeSmallest;
}
