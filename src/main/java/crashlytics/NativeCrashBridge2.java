/*
 * Defines operations on a native crash component: the session's files, availability, opening a
 * session with a callback, and checking for a session by id.
 */
package crashlytics;

import androidx.annotation.NonNull;

import session.SessionCallback;

public interface NativeCrashBridge2 {
    @NonNull
    NativeFiles getSessionFiles(@NonNull String sessionId);

    boolean isAvailable();

    void openSession(@NonNull String sessionId, @NonNull String appSessionId, long startedAtSeconds,
                     @NonNull SessionCallback callback);

    boolean hasSession(@NonNull String sessionId);
}
