package camera.res;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class CameraResIds {

    private CameraResIds() {
    }

    public static final int CameraView_cameraAudio = R.styleable.CameraView_cameraAudio;
    public static final int CameraView_cameraEngine = R.styleable.CameraView_cameraEngine;
    public static final int CameraView_cameraFacing = R.styleable.CameraView_cameraFacing;
    public static final int CameraView_cameraFlash = R.styleable.CameraView_cameraFlash;
    public static final int CameraView_cameraGrid = R.styleable.CameraView_cameraGrid;
    public static final int CameraView_cameraHdr = R.styleable.CameraView_cameraHdr;
    public static final int CameraView_cameraMode = R.styleable.CameraView_cameraMode;
    public static final int CameraView_cameraPictureFormat = R.styleable.CameraView_cameraPictureFormat;
    public static final int CameraView_cameraPreview = R.styleable.CameraView_cameraPreview;
    public static final int CameraView_cameraVideoCodec = R.styleable.CameraView_cameraVideoCodec;
    public static final int CameraView_cameraWhiteBalance = R.styleable.CameraView_cameraWhiteBalance;
}
