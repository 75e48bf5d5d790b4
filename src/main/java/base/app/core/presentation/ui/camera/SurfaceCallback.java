package base.app.core.presentation.ui.camera;

import android.view.SurfaceHolder;

import com.pellavio.delivery.presentation.ui.camera.FdCameraView;

/**
 * Ties the camera to its preview surface: once the surface has a size the parameters can be
 * chosen, so a camera that is already open is restarted with them; without a surface none are
 * applied.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {

    private final FdCameraView view;

    public SurfaceCallback(FdCameraView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        view.applyParameters = true;
        if (view.previewing) {
            view.stopCamera();
            view.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        view.applyParameters = false;
    }
}
