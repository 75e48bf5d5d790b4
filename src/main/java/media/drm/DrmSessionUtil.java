/*
 * Swaps one DRM session for another by acquiring the new session before releasing the old one.
 * When both arguments are the same object, including both null, neither acquire nor release is
 * called.
 */
package media.drm;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionUtil {

  public static void replaceSession(@Nullable DrmSession oldSession, @Nullable DrmSession newSession) {
    if (oldSession == newSession) {
      // Do nothing.
      return;
    }
    if (newSession != null) {
      newSession.acquire(null);
    }
    if (oldSession != null) {
      oldSession.release(null);
    }
  }

}
