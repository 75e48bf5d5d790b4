/*
 * Defines a recording action: a builder that starts from the VIDEO_WITH_AUDIO preset and an
 * optional output file, and a listener interface whose callbacks are marked for the UI thread to
 * report start, stop, error and the saved video. The action holds its listener only weakly through
 * the parent class, so callers must keep their own strong reference to it.
 */
package action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.otaliastudios.cameraview.CameraException;

import java.io.File;

import app.camera2.CameraSettings;
import app.camera2.CameraSettings.CameraPresets;

public class RecordAction extends Action<RecordAction.RecordListener> {

    public interface RecordListener {
        @UiThread
        void onStart();

        @UiThread
        void onStop();

        @UiThread
        void onError(@NonNull CameraException exception);

        @UiThread
        void onSaved(@NonNull File video);
    }

    public static class RecordBuilder extends ActionBuilder<RecordAction, RecordBuilder> {
        @Nullable
        public File file;

        @Override
        @NonNull
        public CameraSettings getType() {
            return CameraPresets.VIDEO_WITH_AUDIO;
        }

        /**
         * Returns a new {@link RecordAction} with the provided parameters.
         *
         * @return a new action
         */
        @NonNull
        public RecordAction build() {
            return new RecordAction(type, file);
        }
    }

    /**
     * Null when the builder's file was never set; the builder passes its field through unchanged.
     */
    @Nullable
    public final File file;

    public RecordAction(@NonNull CameraSettings type, @Nullable File file) {
        super(type);
        this.file = file;
    }
}
