package app.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.cache.key.MemoryCache;

public abstract class AbstractFileCache {

  public File cacheDir;
  public final MemoryCache memoryCache;

  public AbstractFileCache(Context context, String uniqueName) {

    // A null or empty name falls back to the directory "FileCache".
    if (TextUtils.isEmpty(uniqueName)) {
      uniqueName = "FileCache";
    }
    cacheDir = createDir(context, uniqueName);

    memoryCache = new MemoryCache();
  }

  public File getFile(String url) {
    return new File(cacheDir, url);
  }

  public File createDir(Context context, String uniqueName) {
    // An absolute name is used as a path exactly as given; a relative name is placed under the
    // context's cache directory. An existing directory is reused as is.
    File dir = new File(uniqueName);
    if (dir.isAbsolute() == false) {
      dir = new File(context.getCacheDir(), uniqueName);
    }
    if (dir.exists() == false) {
      dir.mkdirs();
    }
    return dir;
  }

  public File getCacheDir() {
    return cacheDir;
  }

  /**
   * Returns the memory cache's alias when it is non-empty, otherwise the key unchanged.
   */
  public String resolveKey(String key) {
    if (memoryCache == null) {
      return key;
    }
    String keyAlias = memoryCache.convertKey(key);
    if (TextUtils.isEmpty(keyAlias) == false) {
      return keyAlias;
    }

    return key;
  }
}
