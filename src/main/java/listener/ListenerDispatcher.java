package listener;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The one listener FunctionalCameraView registers on its camera: hands each camera event on to
 * the view's listeners, in the order they were added (a copy of the list, so a listener may remove
 * itself).
 */
public class ListenerDispatcher extends CameraListener {

    @NonNull
    public final List<CameraListener> listeners;

    public ListenerDispatcher(@NonNull List<CameraListener> listeners) {
        this.listeners = listeners;
    }

    @NonNull
    private List<CameraListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onCameraOpened(@NonNull CameraOptions options) {
        for (CameraListener l : snapshot()) l.onCameraOpened(options);
    }

    @Override
    public void onCameraClosed() {
        for (CameraListener l : snapshot()) l.onCameraClosed();
    }

    @Override
    public void onCameraError(@NonNull CameraException exception) {
        for (CameraListener l : snapshot()) l.onCameraError(exception);
    }

    @Override
    public void onPictureTaken(@NonNull PictureResult result) {
        for (CameraListener l : snapshot()) l.onPictureTaken(result);
    }

    @Override
    public void onVideoTaken(@NonNull VideoResult result) {
        for (CameraListener l : snapshot()) l.onVideoTaken(result);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        for (CameraListener l : snapshot()) l.onOrientationChanged(orientation);
    }

    @Override
    public void onAutoFocusStart(@NonNull PointF point) {
        for (CameraListener l : snapshot()) l.onAutoFocusStart(point);
    }

    @Override
    public void onAutoFocusEnd(boolean successful, @NonNull PointF point) {
        for (CameraListener l : snapshot()) l.onAutoFocusEnd(successful, point);
    }

    @Override
    public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
        for (CameraListener l : snapshot()) l.onZoomChanged(newValue, bounds, fingers);
    }

    @Override
    public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
        for (CameraListener l : snapshot()) l.onExposureCorrectionChanged(newValue, bounds, fingers);
    }

    @Override
    public void onVideoRecordingStart() {
        for (CameraListener l : snapshot()) l.onVideoRecordingStart();
    }

    @Override
    public void onVideoRecordingEnd() {
        for (CameraListener l : snapshot()) l.onVideoRecordingEnd();
    }

    @Override
    public void onPictureShutter() {
        for (CameraListener l : snapshot()) l.onPictureShutter();
    }
}
