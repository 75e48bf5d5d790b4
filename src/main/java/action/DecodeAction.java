package action;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import java.util.List;

import app.camera2.CameraSettings;
import app.camera2.CameraSettings.CameraPresets;

/**
 * Action that hands decoded codes and their image paths to a DecodeListener on the UI thread.
 */
public class DecodeAction extends Action<DecodeAction.DecodeListener> {

    public interface DecodeListener {

        /**
         * Callback when decode code success.
         *
         * @param codes  code list
         * @param images image path list
         */
        @UiThread
        void onDecodeSucceeded(@NonNull List<String> codes, @NonNull List<String> images);
    }

    /**
     * Builds with CameraPresets.EMPTY unless setType is called first.
     */
    public static class DecodeBuilder extends ActionBuilder<DecodeAction, DecodeBuilder> {

        @Override
        @NonNull
        public CameraSettings getType() {
            return CameraPresets.EMPTY;
        }

        /**
         * Returns a new {@link DecodeAction} with the provided parameters.
         *
         * @return a new action
         */
        @NonNull
        public DecodeAction build() {
            return new DecodeAction(type);
        }
    }

    public DecodeAction(@NonNull CameraSettings type) {
        super(type);
    }
}
