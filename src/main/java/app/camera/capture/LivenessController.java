package app.camera.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import action.ResultAction;
import state.StateUseCase;

/**
 * The liveness check's use case. Its face liveness library (the TensorFlow Lite classifier that
 * app/liveness runs) is not in the build, so a check answers that the library is not available.
 */
public class LivenessController extends UseCase<ResultAction> implements StateUseCase {

    /** Read when the use case is made: the action holds its listener only weakly. */
    @Nullable
    public final ResultAction.ResultListener callback;

    public LivenessController(@NonNull ResultAction action) {
        super(action);
        callback = action.getListener();
    }

    @Override
    public void onTakeAction() {
        if (callback != null) {
            callback.onLibraryError();
        }
    }
}
