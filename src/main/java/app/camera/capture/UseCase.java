package app.camera.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraView;

import action.Action;

/**
 * One camera function at work on a CameraView: FunctionalCameraView attaches it to its camera,
 * performs and cancels it at the caller's request and releases it when another function is
 * selected or the view is destroyed.
 *
 * @param <A> the action that describes the function and holds its listener
 */
public abstract class UseCase<A extends Action<?>> {

    /** The action this use case carries out. */
    @NonNull
    public final A webBridge;

    /** The camera while attached, else null. */
    @Nullable
    public CameraView bridgeMap;

    public UseCase(@NonNull A action) {
        this.webBridge = action;
    }

    public final void attach(@NonNull CameraView view) {
        onBind(view);
    }

    public final void perform() {
        onTakeAction();
    }

    public final void cancel() {
        onPause();
    }

    public final void release() {
        onUnbind();
    }

    public void onBind(@NonNull CameraView view) {
        bridgeMap = view;
    }

    public void onUnbind() {
        bridgeMap = null;
    }

    public void onTakeAction() {
    }

    public void onPause() {
    }
}
