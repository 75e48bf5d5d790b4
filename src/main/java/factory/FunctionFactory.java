package factory;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.function.TakePhotoFunction;

import action.Action;
import action.DecodeAction;
import action.ResultAction;
import app.camera.capture.LivenessController;
import app.camera.capture.ScanCodeController;
import app.camera.capture.TakePhotoController;
import app.camera.capture.UseCase;

/**
 * The use case that carries out each camera function: photos, code scanning, the liveness check.
 */
public final class FunctionFactory {

    private FunctionFactory() {
    }

    @NonNull
    public static UseCase<?> createUseCase(@NonNull Action<?> action) {
        if (action instanceof TakePhotoFunction) {
            return new TakePhotoController((TakePhotoFunction) action);
        }
        if (action instanceof DecodeAction) {
            return new ScanCodeController((DecodeAction) action);
        }
        if (action instanceof ResultAction) {
            return new LivenessController((ResultAction) action);
        }
        throw new IllegalArgumentException("No camera function for " + action.getClass().getName());
    }
}
