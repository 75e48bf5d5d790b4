package action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.camera2.CameraSettings;

/**
 * Action parent definition
 */
public abstract class Action<Listener> {

    @NonNull
    public CameraSettings type;
    /**
     * Starts as an empty weak reference, so getListener returns null rather than failing before
     * any listener is set.
     */
    @NonNull
    public WeakReference<Listener> listenerRef = new WeakReference<>(null);

    public Action(@NonNull CameraSettings type) {
        this.type = type;
    }

    /**
     * Returns the action type.
     *
     * @return an {@link CameraSettings}
     */
    @NonNull
    public CameraSettings getType() {
        return type;
    }

    /**
     * Returns the listener associated to this action.
     * The listener is kept inside a weak reference.
     *
     * @return the listener, or null if no longer alive
     */
    @Nullable
    public Listener getListener() {
        return listenerRef.get();
    }

    /**
     * Sets the listener to be used for this action.
     * The reference is kept inside a weak reference.
     *
     * @param listener the listener to use
     */
    public void setListener(@Nullable Listener listener) {
        // Replaces the old reference. The action never keeps the listener alive, so the caller
        // must hold its own strong reference to it.
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Base builder class for Action.
     */
    @SuppressWarnings("unused")
    public static abstract class ActionBuilder<T extends Action,
            M extends ActionBuilder<T, M>> {
        /**
         * Runs during builder construction, before subclass fields are initialized, so getType
         * overrides must not read subclass fields.
         */
        @NonNull
        public CameraSettings type = getType();

        /**
         * Returns the action type.
         * @return the type.
         */
        @NonNull
        public abstract CameraSettings getType();

        /**
         * Sets the action type.
         *
         * @param type the type
         * @return this for easy chaining
         */
        @NonNull
        public M setType(@NonNull CameraSettings type) {
            this.type = type;
            //noinspection unchecked
            return (M) this;
        }
    }
}
