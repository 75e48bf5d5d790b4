package app.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.Serializable;

import app.cache.disk.BaseDiskCache;
import app.cache.disk.DiskStorage;

public class CacheStore {

  public DiskStorage fileCache;
  public BaseDiskCache fileFilter;

  public CacheStore(Context context, String name, long maxSize) {
    fileCache = new DiskStorage(context, name);
    // The filter deletes files through this store's DiskStorage. It returns false when that
    // storage is null.
    fileFilter = new BaseDiskCache(name, maxSize) {
      @Override
      public boolean removeFile(File file) {
        if (getFileCache(CacheStore.this) == null) return false;

        return getFileCache(CacheStore.this).deleteRecursively(file);
      }
    };
    // The storage and the filter refer to each other, so the filter must be built before it is
    // handed over.
    fileCache.setDiskCache(fileFilter);
  }

  /**
   * Returns null and logs when the storage is not set.
   */
  public Object getObject(String objectId) {
    if (fileCache == null) {
      Log.e("DiskCache", " sync get object failed sync file cache unInit");
      return null;
    }
    return fileCache.getObject(objectId);
  }

  public void putObject(String objectId, Serializable object) {
    if (fileCache == null) {
      Log.e("DiskCache", " sync put object failed sync file cache unInit");
      return;
    }
    fileCache.putObject(objectId, object);
  }

  /**
   * Static accessor used by the anonymous filter above.
   */
  public static DiskStorage getFileCache(CacheStore cache) {
    return cache.fileCache;
  }
}
