/*
 * Interface for acquiring DRM sessions for a track format. The default prepare, release and
 * preacquireSession delegate to DrmSessionManagerDefaults. dummy handles only content without DRM:
 * a format with no drmInitData gets a null session and a null crypto type. Any format that carries
 * drmInitData gets a FailedDrmSession that wraps UnsupportedDrmException, and reports
 * UnsupportedDrmCrypto as its crypto type.
 */
package media.drm;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import player.TrackFormat;

public interface DrmSessionManager {


  interface Reference {

    /**
     * Shared Reference whose release calls DrmNoOpUtil.noOp, so releasing it has no effect.
     */
    Reference noOp = DrmNoOpUtil::noOp;

    void release();

  }

  default void prepare() {
    DrmSessionManagerDefaults.defaultPrepare(this);
  }

  default void release() {
    DrmSessionManagerDefaults.defaultRelease(this);
  }

  default Reference preacquireSession(
      final Looper playbackLooper, @Nullable final DrmEventListener.EventDispatcher2
      eventDispatcher, final TrackFormat format) {
    return DrmSessionManagerDefaults.defaultPreacquireSession(this, playbackLooper, eventDispatcher,
        format);
  }

  @Nullable
  DrmSession acquireSession(Looper playbackLooper, @Nullable DrmEventListener.EventDispatcher2
      eventDispatcher, final TrackFormat format);

  @Nullable
  Class<? extends DrmCrypto> getExoMediaCryptoType(final TrackFormat format);

  DrmSessionManager dummy =
      new DrmSessionManager() {
        @Nullable
        @Override
        public DrmSession acquireSession(
            final Looper playbackLooper,
            @Nullable final DrmEventListener.EventDispatcher2
                eventDispatcher, final TrackFormat format) {
          if (format.drmInitData == null) {
            return null;
          }
          return new FailedDrmSession(
              new DrmSession.DrmSessionException(new UnsupportedDrmException(1)));
        }

        @Nullable
        @Override
        public Class<UnsupportedDrmCrypto> getExoMediaCryptoType(final TrackFormat format) {
          return format.drmInitData != null ? UnsupportedDrmCrypto.class : null;
        }
      };
}
