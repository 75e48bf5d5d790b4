package app.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.cache.key.CacheKeySuffix;

public class CacheManager2 {

  public static Map<String, CacheStore> caches = new HashMap<>();
  public static volatile CacheManager2 instance;

  public Context context;

  public CacheManager2(Context context) {
    this.context = context;
  }

  /**
   * Lazy singleton built with a double check. Only the context from the first call is kept, and
   * later contexts are ignored.
   */
  public static CacheManager2 getInstance(Context context) {
    if (instance == null) {
      synchronized (CacheManager2.class) {
        if (instance == null) {
          instance = new CacheManager2(context);
        }
      }
    }
    return instance;
  }

  public CacheStore getCache(String subDirName, long maxSize) {
    if (TextUtils.isEmpty(subDirName)) {
      Log.e("CacheManager", " cache dir empty");
      return null;
    }

    // Only exactly zero is rejected here.
    if (maxSize == 0) {
      Log.e("CacheManager", " cache size <= 0");
      return null;
    }

    // Stores are shared per directory and key suffix
    String key = subDirName + CacheKeySuffix.get();
    // A store is created once per key. A later call with a different maxSize gets the existing
    // store, so the first size stays.
    synchronized (CacheManager2.class) {
      CacheStore cache = caches.get(key);

      if (cache == null) {
        cache = new CacheStore(context, subDirName, maxSize);
        caches.put(key, cache);
      }

      return cache;
    }
  }
}
