package action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.io.File;

import app.camera2.CameraSettings;
import app.camera2.CameraSettings.CameraPresets;

/**
 * Action whose listener receives results, library errors, captured files, state changes and
 * generated UUIDs, all on the UI thread.
 */
public class ResultAction extends Action<ResultAction.ResultListener> {

    public interface ResultListener {

        /**
         * Callback when a result is delivered
         */
        @UiThread
        void onResult(int result, @NonNull String msg);

        /**
         * Callback when a library error happens
         */
        @UiThread
        void onLibraryError();

        /**
         * Callback when need save captured image
         *
         * @param data image source data
         */
        @UiThread
        void onSaveCapturedImage(@NonNull File data);

        @UiThread
        void onStateChanged(int requestCode, int state, int previousState);

        /**
         * Callback when a UUID is generated
         *
         * @param uuid the generated UUID
         */
        @UiThread
        void onGeneratedUUID(@NonNull String uuid);
    }

    /**
     * The type defaults to CameraPresets.FRONT_700 through getType(). Calling setType before build
     * replaces it.
     */
    public static class ResultBuilder extends ActionBuilder<ResultAction, ResultBuilder> {


        /**
         * May stay null; build passes it to the action unchanged.
         */
        @Nullable
        public String sessionId;

        @Override
        @NonNull
        public CameraSettings getType() {
            return CameraPresets.FRONT_700;
        }

        /**
         * Returns a new {@link ResultAction} with the provided parameters.
         *
         * @return a new action
         */
        @NonNull
        public ResultAction build() {
            return new ResultAction(type, sessionId);
        }

        public ResultBuilder setSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }
    }

    /**
     * Fixed at construction; null when the builder's sessionId was never set.
     */
    @Nullable
    public final String sessionId;

    public ResultAction(@NonNull CameraSettings type, @Nullable String sessionId) {
        super(type);
        this.sessionId = sessionId;
    }
}
