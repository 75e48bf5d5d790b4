/*
 * Keeps a session's custom keys, internal keys and user id in memory and writes changes to disk
 * through a FileStore keyed by the session id. Each change marks its value under a lock and then
 * submits a task to the executor. The task clears the mark and writes a snapshot outside the lock,
 * so several quick changes may end in one write. create() fills a new instance from the session's
 * saved data without marking anything.
 */
package app.metadata2;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import app.provider2.MagicEffectAdapter;
import app.storage.EndPointGetter;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/** Handler for internal and custom keys metadata. */
public class UserMetadata {

  public final String sessionId;
  public final FileStore fileStore;
  public final MagicEffectAdapter executor;

  /**
   * Each store carries its own isInternal flag, which picks its size limit and is passed along
   * whenever that store is saved.
   */
  public final MetadataStore customKeys = new MetadataStore(/* isInternal= */ false);
  public final MetadataStore internalKeys = new MetadataStore(/* isInternal= */ true);

  public final AtomicMarkableReference<String> userId =
      new AtomicMarkableReference<String>(null, false);

  public Map<String, String> getCustomKeys() {
    return customKeys.toMap();
  }

  public Map<String, String> getInternalKeys() {
    return internalKeys.toMap();
  }

  @Nullable
  public String getUserId() {
    return userId.getReference();
  }

  public UserMetadata(
      String sessionId, EndPointGetter endPointGetter, MagicEffectAdapter magicEffectAdapter) {
    this.sessionId = sessionId;
    this.fileStore = new FileStore(endPointGetter);
    this.executor = magicEffectAdapter;
  }

  /** Factory static method to create {@link UserMetadata}. */
  public static UserMetadata create(
      String sessionId, EndPointGetter endPointGetter, MagicEffectAdapter magicEffectAdapter) {
    final FileStore fileStore = new FileStore(endPointGetter);
    final UserMetadata metadata = new UserMetadata(sessionId, endPointGetter, magicEffectAdapter);
    // Filling the maps directly, not through putValue, leaves them unmarked, so loading saved data
    // schedules no save.
    metadata.customKeys.metadata.getReference().putAll(fileStore.loadMetadata(sessionId, false));
    metadata.internalKeys.metadata.getReference().putAll(fileStore.loadMetadata(sessionId, true));
    metadata.userId.set(fileStore.loadUserId(sessionId), false);
    return metadata;
  }

  /** Reads the userId stored for a given session. */
  @Nullable
  public static String readUserId(String sessionId, EndPointGetter endPointGetter) {
    return new FileStore(endPointGetter).loadUserId(sessionId);
  }

  /**
   * Set the new value of customKey. Returns false if the value could not be stored.
   */
  public boolean putCustomKey(String key, String value) {
    return customKeys.putValue(key, value);
  }

  /**
   * Set the new user id, sanitized with a limit of 1024, and schedule it to be persisted if it
   * changed.
   */
  public void setUserId(String identifier) {
    final String sanitizedId = MetadataMap.sanitize(identifier, 1024);
    synchronized (userId) {
      // If CommonUtils.A accepts the new and current id, returns without marking the id or
      // scheduling a write.
      if (CommonUtils.A(sanitizedId, userId.getReference())) {
        return;
      }
      userId.set(sanitizedId, true);
    }

    // Submitted after the lock is released; the first task to run writes the id current at that
    // moment, and later tasks write only if the id was marked again since.
    executor.submit(
        new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            persistUserId();
            return null;
          }
        });
  }

  /**
   * Reading and unmarking the id under the lock, then writing outside it, keeps file I/O from
   * blocking setUserId.
   */
  public final void persistUserId() {
    boolean needPersist = false;
    String userIdToPersist = null;
    synchronized (userId) {
      if (userId.isMarked()) {
        needPersist = true;
        userIdToPersist = getUserId();
        userId.set(userIdToPersist, false);
      }
    }
    if (needPersist) {
      fileStore.saveUserId(sessionId, userIdToPersist);
    }
  }

  /**
   * Guards its map with synchronized(this); the reference's mark means there are changes not yet
   * saved.
   */
  public class MetadataStore {
    public final boolean isInternal;
    public final AtomicReference<Callable<Void>> pendingTask =
        new AtomicReference<Callable<Void>>(null);
    public final AtomicMarkableReference<MetadataMap> metadata;

    public MetadataStore(boolean isInternal) {
      this.isInternal = isInternal;
      // Internal maps get 8192 as the second limit and custom maps get 1024; both get 64 as the
      // first.
      MetadataMap mapInstance =
          new MetadataMap(64, isInternal ? 8192 : 1024);
      metadata = new AtomicMarkableReference<MetadataMap>(mapInstance, false);
    }

    public Map<String, String> toMap() {
      return metadata.getReference().toMap();
    }

    public boolean putValue(String key, String value) {
      synchronized (this) {
        // A rejected put returns false with no mark and no save; an accepted one marks the map,
        // and the save is scheduled only after the lock is released.
        if (metadata.getReference().put(key, value)) {
          metadata.set(metadata.getReference(), true);
        } else {
          return false;
        }
      }
      scheduleSave();
      return true;
    }

    /**
     * Only one task waits at a time, and it reads the map when it runs, so puts made while it
     * waits are saved with it; clearing pendingTask at its start lets a put made during the save
     * queue a new task.
     */
    public final void scheduleSave() {
      Callable<Void> task =
          new Callable<Void>() {
            @Override
            public Void call() throws Exception {
              // Reset pending task when task starts to take effect.
              pendingTask.set(null);
              saveToFile();
              return null;
            }
          };

      // Schedule only a single pending save task.
      if (pendingTask.compareAndSet(null, task)) {
        getExecutor(UserMetadata.this).submit(task);
      }
    }

    public final void saveToFile() {
      Map<String, String> metaMap = null;
      synchronized (this) {
        // Snapshotting and unmarking together under the lock means a put racing with the write
        // re-marks the map for the next task.
        if (metadata.isMarked()) {
          metaMap = metadata.getReference().toMap();
          metadata.set(metadata.getReference(), false);
        }
      }
      if (metaMap != null) {
        getFileStore(UserMetadata.this).saveMetadata(getSessionId(UserMetadata.this), metaMap, isInternal);
      }
    }
  }

  public static MagicEffectAdapter getExecutor(UserMetadata instance) {
    return instance.executor;
  }

  public static String getSessionId(UserMetadata instance) {
    return instance.sessionId;
  }

  public static FileStore getFileStore(UserMetadata instance) {
    return instance.fileStore;
  }
}
