package base.app.core.presentation.ui.camera;

import android.hardware.Camera;

import com.pellavio.delivery.presentation.ui.camera.FdCameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.errorreport.GlobalErrorReporter;

/**
 * Receives the JPEG of one capture: writes it to a file in the app's cache, hands its path to the
 * screen and lets the take button work again.
 */
public final class TakePictureCallback implements Camera.PictureCallback {

    private final FdCameraView cameraView;
    private final long startTime;
    private final PhotoPicker activity;

    public TakePictureCallback(FdCameraView cameraView, long startTime, PhotoPicker activity) {
        this.cameraView = cameraView;
        this.startTime = startTime;
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        String path = null;
        if (data != null) {
            File file = new File(activity.getCacheDir(), "photo_" + startTime + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                path = file.getAbsolutePath();
            } catch (IOException e) {
                GlobalErrorReporter.report(e, "cameraView: save picture failed");
            }
        }
        cameraView.takingPicture = false;
        activity.mPicturePath = path;
        activity.onPictureResult(path);
    }
}
