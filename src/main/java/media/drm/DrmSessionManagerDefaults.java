/*
 * Supplies the bodies of DrmSessionManager's default methods: prepare and release do nothing, and
 * preacquireSession ignores its arguments and returns Reference.noOp.
 */
package media.drm;

import android.os.Looper;

import player.TrackFormat;

public final class DrmSessionManagerDefaults {

  public static void defaultPrepare(DrmSessionManager drmMgr) {}

  public static void defaultRelease(DrmSessionManager drmMgr) {}

  public static DrmSessionManager.Reference defaultPreacquireSession(DrmSessionManager drmMgr,
      final Looper playbackLooper,
      final DrmEventListener.EventDispatcher2 eventDispatcher,
      final TrackFormat format) {
    return DrmSessionManager.Reference.noOp;
  }

}
