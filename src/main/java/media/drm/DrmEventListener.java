/*
 * Callback interface for DRM session events, together with EventDispatcher2, which fans each event
 * out to registered listeners, each on its own Handler. A dispatcher carries a window index and an
 * optional period id, and passes them to every callback. withParameters makes a copy bound to
 * other values but sharing the same listener list, so a listener added through any copy is reached
 * by all of them. Because the list is a CopyOnWriteArrayList, dispatch iterates a snapshot and
 * removal during iteration is allowed.
 */
package media.drm;

import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import util.Checks;
import util.MediaUtil;

import source.PlaybackSource;

import java.util.concurrent.CopyOnWriteArrayList;

public interface DrmEventListener {

  /**
   * Still called for each acquisition, just before onDrmSessionAcquiredWithState, in the same
   * task.
   */
  @Deprecated
  void onDrmSessionAcquiredDeprecated(int windowIndex,
      @Nullable PlaybackSource.PeriodId mediaPeriodId);

  void onDrmSessionManagerError(int windowIndex, @Nullable PlaybackSource.PeriodId mediaPeriodId,
      final Exception e);

  void onDrmKeysLoaded(int windowIndex,
      @Nullable PlaybackSource.PeriodId mediaPeriodId);

  void onDrmSessionAcquiredWithState(int windowIndex,
      @Nullable PlaybackSource.PeriodId mediaPeriodId, int state);

  void onDrmKeysRestored(int windowIndex, @Nullable PlaybackSource.PeriodId mediaPeriodId);

  void onDrmKeysRemoved(int windowIndex, @Nullable PlaybackSource.PeriodId mediaPeriodId);

  void onDrmSessionReleased(int windowIndex, @Nullable PlaybackSource.PeriodId mediaPeriodId);

  class EventDispatcher2 {

    /**
     * This list is shared with every dispatcher that withParameters derives from this one.
     */
    public final CopyOnWriteArrayList<ListenerHolder> listeners;

    public final int windowIndex;

    @Nullable
    public final PlaybackSource.PeriodId mediaPeriodId;

    /**
     * Creates a dispatcher with an empty listener list, window index 0 and no period.
     */
    public EventDispatcher2() {
      this(new CopyOnWriteArrayList<>(), 0,  /* mediaPeriodId= */
          null);
    }

    public EventDispatcher2(
        CopyOnWriteArrayList<ListenerHolder> listeners,
        int windowIndex,
        @Nullable
            PlaybackSource.PeriodId mediaPeriodId) {
      this.listeners = listeners;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
    }

    @CheckResult
    public EventDispatcher2 withParameters(
        int windowIndex, @Nullable PlaybackSource.PeriodId mediaPeriodId) {
      return new EventDispatcher2(listeners,
          windowIndex, mediaPeriodId);
    }

    /**
     * Both arguments must be non-null. Adding the same listener twice creates two holders, and the
     * listener then receives every event twice.
     */
    public void addListener(Handler handler, DrmEventListener eventListener) {
      Checks.checkNotNull(handler);
      Checks.checkNotNull(eventListener);
      listeners.add(new ListenerHolder(handler, eventListener));
    }

    /**
     * Matches by identity and removes every holder of that listener; removing inside the for-each
     * is allowed because the list's iterator works on a snapshot.
     */
    public void removeListener(DrmEventListener eventListener) {
      for (ListenerHolder listenerHolder : listeners) {
        if (listenerHolder.listener == eventListener) {
          listeners.remove(listenerHolder);
        }
      }
    }

    /**
     * Each listener's two acquisition callbacks are passed together in one lambda to
     * MediaUtil.postOrRun with that listener's handler.
     */
    public void dispatchDrmSessionAcquired(final int state) {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(listenerHolder.handler, () -> {
              listener.onDrmSessionAcquiredDeprecated(windowIndex, mediaPeriodId);
              listener.onDrmSessionAcquiredWithState(windowIndex, mediaPeriodId, state);
            });
      }
    }

    public void dispatchDrmKeysLoaded() {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(listenerHolder.handler, () -> listener.onDrmKeysLoaded(windowIndex, mediaPeriodId));
      }
    }

    /**
     * The same exception object is delivered to every listener.
     */
    public void dispatchDrmSessionManagerError(final Exception error) {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(listenerHolder.handler, () -> listener.onDrmSessionManagerError(windowIndex, mediaPeriodId, error));
      }
    }

    public void dispatchDrmKeysRestored() {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(listenerHolder.handler, () -> listener.onDrmKeysRestored(windowIndex, mediaPeriodId));
      }
    }

    public void dispatchDrmKeysRemoved() {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(listenerHolder.handler, () -> listener.onDrmKeysRemoved(windowIndex, mediaPeriodId));
      }
    }

    public void dispatchDrmSessionReleased() {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(listenerHolder.handler, () -> listener.onDrmSessionReleased(windowIndex, mediaPeriodId));
      }
    }

    /**
     * Pairs a listener with the Handler that its callbacks are handed to.
     */
    public static final class ListenerHolder {
      public Handler handler;
      public DrmEventListener listener;

      public ListenerHolder(Handler handler, DrmEventListener listener) {
        this.handler = handler;
        this.listener = listener;
      }
    }
  }

}
