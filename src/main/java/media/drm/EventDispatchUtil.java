/*
 * Holds a deprecated static DRM event hook whose body is empty, so calling it has no effect.
 */
package media.drm;

import source.PlaybackSource;

public final class EventDispatchUtil {

  @Deprecated
  public static void onDrmEventDeprecated(DrmEventListener drmEventListener,
      int state, PlaybackSource.PeriodId mediaPeriodId) {

  }

}
