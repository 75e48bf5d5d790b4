package function;

import androidx.annotation.Nullable;

import com.dalveren.multifunctionalcamera.function.TakePhotoFunction;

import action.Action;
import action.DecodeAction;
import action.ResultAction;

/**
 * The function a layout's cameraFunction attribute selects, numbered as the RN camera view's
 * modes: 0 takes photos, 1 and 2 scan codes, 3 checks liveness; any other value (-1 when the
 * attribute is absent) selects none.
 */
public final class CameraFunctions {

    private CameraFunctions() {
    }

    @Nullable
    public static Action<?> toAction(int cameraFunction) {
        switch (cameraFunction) {
            case 0:
                return new TakePhotoFunction.Builder().build();
            case 1:
            case 2:
                return new DecodeAction.DecodeBuilder().build();
            case 3:
                return new ResultAction.ResultBuilder().build();
            default:
                return null;
        }
    }
}
