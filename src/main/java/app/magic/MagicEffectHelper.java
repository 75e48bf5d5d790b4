/*
 * Loads magic effect tab lists and per-tab effect lists, and downloads or reuses each effect's zip
 * resource. When online it reads from the network; when offline it reads from the disk cache.
 * Fetched lists go into the shared MagicEffectMemoryCache singleton and are delivered on the main
 * thread to one TabListCallback and to EffectCallbacks keyed by tab id. Network results are also
 * saved to disk under "magic_tab_list" or "magic_tab_list" plus the tab id, which are the keys the
 * offline paths read. Effect states are plain ints: 0 not downloaded, 2 downloading or queued, 4
 * cached, 5 cancelled and 6 failed. Callers register a tab's callback before loading its effects,
 * because notifications for unregistered tabs are dropped.
 */
package app.magic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectTabEntity;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.util.NetworkUtils;

import media.remote.UrlConfig;
import media.remote.MagicDownloader;

import app.resources.BackgroundExecutor;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import tasks.AsyncExecutor;

import app.callback.ApiCallback;

import app.sdk.SdkRegistryHolder;

public class MagicEffectHelper {

  /**
   * Always set from getApplicationContext() in the constructor, so the helper holds no reference
   * to the context object passed in.
   */
  public Context context;

  /**
   * Sent with every tab and effect request and used in every memory cache key, together with
   * cameraType.
   */
  public int magicType;

  /**
   * Set from MagicEffectMemoryCache.getInstance() in initDownloader; it holds the tabs, effects
   * and download client, so every helper works on the same cached state.
   */
  public MagicEffectMemoryCache downloadManager;

  //分类列表对应的回调
  public Map<String, EffectCallback> tabCallbacks;

  /**
   * Re-read inside each posted runnable, because it can be cleared between the network callback
   * and the main-thread run.
   */
  public TabListCallback tabListCallback;

  /**
   * The two-argument constructor passes -1, which overrides this initializer of 1.
   */
  public int cameraType = 1;

  /**
   * Serialises copying, stamping and caching of fetched lists across callback threads; the
   * main-thread runnable for cached tabs also takes it.
   */
  public Object lock = new Object();

  public MagicEffectHelper(Context context, int magicType) {
    this(context, magicType, -1);
  }

  /**
   * initDownloader runs last and creates tabCallbacks, so the register and unregister null checks
   * pass after construction.
   */
  public MagicEffectHelper(Context context, int magicType, int cameraType) {
    this.context = context.getApplicationContext();
    this.cameraType = cameraType;
    this.magicType = magicType;

    initDownloader();
  }

  public void setTabListCallback(TabListCallback listCallback) {
    tabListCallback = listCallback;
  }

  /**
   * Only the first callback for a tab id is kept; a second registration is ignored until
   * unregisterTabCallback removes the first.
   */
  public void registerTabCallback(String tabId, EffectCallback callback) {
    if (tabCallbacks != null && !tabCallbacks.containsKey(tabId)) {
      tabCallbacks.put(tabId, callback);
    }
  }

  public void unregisterTabCallback(String tabId) {
    if (tabCallbacks != null && tabCallbacks.containsKey(tabId)) {
      tabCallbacks.remove(tabId);
    }
  }

  //获取魔法头分类列表
  public void loadMagicTabs() {

    // Connectivity picks the only source: online loads never fall back to the cache, and offline
    // loads never try the network.
    if (NetworkUtils.isNetworkConnected()) {
      MagicDownloader.downloadMagicTabs(magicType, cameraType, new ApiCallback() {
        @Override
        public void onError(int i, String s) {
          if (tabListCallback != null) {
            // An error is posted only when a listener exists at error time, and is checked again
            // on the main thread.
            runOnMainThread(
                new Runnable() {
                  @Override
                  public void run() {
                    TabListCallback callback = tabListCallback;
                    if (callback != null) {
                      callback.onTabsError(i, s);
                    }
                  }
                });
          }
        }

        @Override
        public void onSuccess(Object arg0, String arg1) {
          // A null, non-list or empty result is ignored, with no callback at all.
          if (arg0 instanceof ArrayList && ((ArrayList) arg0).size() > 0) {
            synchronized (lock) {
              // The copy keeps the list handed to the UI and the caches apart from the
              // downloader's own list.
              final ArrayList<SSZMediaMagicEffectTabEntity> list = new ArrayList<>(
                  (ArrayList<SSZMediaMagicEffectTabEntity>) arg0);
              final String source = arg1;
              // putTabs runs inside the posted runnable, so with no listener set the tabs skip the
              // memory cache, though they are still saved to disk below.
              if (tabListCallback != null) {
                runOnMainThread(new Runnable() {
                  @Override
                  public void run() {
                    downloadManager.putTabs(magicType, cameraType, list);
                    TabListCallback callback = tabListCallback;
                    if (callback != null) {
                      callback.onTabsLoaded(list, source);
                    }
                  }
                });
              }
              //cache for the next time
              saveResource("magic_tab_list", list);
            }
          }
        }
      });
    } else {
      // Type 1002 with key "magic_tab_list" reads back what the online branch saved; read errors
      // reach the listener as code -1.
      SSZMediaCacheManager.getInstance(context.getApplicationContext()).getController()
          .getResource(1002, "", "magic_tab_list", new ISSZMediaReadCallback() {
            @Override
            public void onReadError(String s) {
              if (tabListCallback != null) {
                runOnMainThread(new Runnable() {
                  @Override
                  public void run() {
                    TabListCallback callback = tabListCallback;
                    if (callback != null) {
                      callback.onTabsError(-1, s);
                    }
                  }
                });
              }
            }

            @Override
            public void onReadResult(final Object object) {
              if (tabListCallback != null) {
                runOnMainThread(new Runnable() {
                  @Override
                  public void run() {
                    // A non-list or empty cached value produces neither onTabsLoaded nor
                    // onTabsError.
                    if (object instanceof ArrayList && ((ArrayList) object).size() > 0) {
                      if (tabListCallback != null) {
                        synchronized (lock) {
                          List<SSZMediaMagicEffectTabEntity> list = (List<SSZMediaMagicEffectTabEntity>) object;
                          downloadManager.putTabs(magicType, cameraType, list);
                          tabListCallback.onTabsLoaded(list, "from_cache");
                        }
                      }

                    }
                  }
                });
              }
            }
          });
    }
  }

  //获取魔法列表
  public void loadMagicList(final String tabId) {

    Log.i("MagicEffectHelper", "loadMagicList: " + tabId);
    if (NetworkUtils.isNetworkConnected()) {
      MagicDownloader.downloadMagic(tabId, magicType, cameraType, new ApiCallback() {
        @Override
        public void onError(final int i, final String s) {
          // Errors are forwarded only if a callback is registered for this tab id when the request
          // fails.
          if (tabCallbacks != null && tabCallbacks.containsKey(tabId)) {
            runOnMainThread(new Runnable() {
              @Override
              public void run() {
                EffectCallback callback = tabCallbacks.get(tabId);
                if (callback != null) {
                  callback.onTabError(i, s);
                }
              }
            });
          }
        }

        @Override
        public void onSuccess(Object arg0, final String arg1) {
          // Unlike tabs, effects are stamped and cached in memory and on disk even when no
          // callback is registered for tabId.
          if (arg0 instanceof ArrayList && ((ArrayList) arg0).size() > 0) {
            synchronized (lock) {
              final ArrayList<SSZMediaMagicEffectEntity> list = new ArrayList<>(
                  (ArrayList<SSZMediaMagicEffectEntity>) arg0);

              // Stamping comes before putEffects so the memory cache holds each entity with its
              // current state, for example 4 for an effect whose zip is already on disk.
              applyEffectSettings(list, tabId);
              downloadManager.putEffects(magicType, cameraType, tabId, list);
              runOnMainThread(new Runnable() {
                @Override
                public void run() {
                  notifyEffectsForTab(list, arg1, tabId);
                }
              });

              //cache
              saveResource("magic_tab_list" + tabId, list);
            }
          }
        }
      });
    } else {
      // Reads the key the online branch saved; tab id "7" gives "magic_tab_list7". Read errors are
      // reported as -1.
      SSZMediaCacheManager.getInstance(context.getApplicationContext()).getController()
          .getResource(1002, "", "magic_tab_list" + tabId,
              new ISSZMediaReadCallback() {
                @Override
                public void onReadError(final String s) {
                  if (tabCallbacks != null && tabCallbacks.containsKey(tabId)) {
                    runOnMainThread(new Runnable() {
                      @Override
                      public void run() {
                        EffectCallback callback = tabCallbacks.get(tabId);
                        if (callback != null) {
                          callback.onTabError(-1, s);
                        }
                      }
                    });
                  }
                }

                @Override
                public void onReadResult(Object object) {
                  if (object instanceof ArrayList && ((ArrayList) object).size() > 0) {
                    synchronized (lock) {
                      // The cached list is used as read rather than copied, and stamped in place.
                      final List<SSZMediaMagicEffectEntity> list = (List<SSZMediaMagicEffectEntity>) object;

                      applyEffectSettings(list, tabId);
                      downloadManager.putEffects(magicType, cameraType, tabId, list);
                      runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                          notifyEffectsForTab(list, "from_cache", tabId);
                        }
                      });
                    }
                  }
                }
              });
    }
  }

  // 自动下载或使用缓存
  public void useResource(final SSZMediaMagicEffectEntity entity, final int position) {
    // The work runs on AsyncExecutor; UseResourceTask checks the stored zip and either reports it
    // ready or removes it and downloads again.
    runInBackground(new UseResourceTask(this, entity, position));
  }

  // 下载特效资源，并把下载状态通知给所属分类的回调（状态 2 表示下载中）
  public final void downloadEffectResource(final SSZMediaMagicEffectEntity entity, final int position) {
    // An entity already marked as downloading is skipped. This method never sets state 2 itself;
    // the value comes from applyEffectSettings.
    if (entity.getState() == 2) {
      return;
    }
    String fileName = entity.getFileName();
    String downloadDir = getResourceDir(entity);
    // With an empty file name nothing is enqueued and no callback fires.
    if (!TextUtils.isEmpty(fileName)) {
      // The URL is the magic base URL, then "resources", a separator and the entity's zip URL. The
      // uuid, zip md5 and resource type 102 travel with the request, which saves into the entity's
      // resource directory.
      String url = UrlConfig.getMagicUrl() + "resources" + File.separator + entity.getZipUrl();
      DownloadRequest request = new DownloadRequest.Builder().url(url).fileName(fileName).startPosition(0L)
          .resourceType(102)
          .uuid(entity.getUuid()).md5(entity.getZipMd5())
          .downloadDir(downloadDir)
          .build();
      DownloadCall call = downloadManager.getDownloadClient().newDownloadCall(request);
      downloadManager.getDownloadClient().enqueueCall(call, new DownloadCallback() {
        @Override
        public void onStart(String url) {
          // The callback is looked up by the entity's tab id at event time, so a tab unregistered
          // mid-download gets no further updates. position is passed back unchanged.
          if (tabCallbacks != null && tabCallbacks.containsKey(entity.getTabId())) {
            runOnMainThread(new Runnable() {
              @Override
              public void run() {
                EffectCallback callback = tabCallbacks.get(entity.getTabId());
                if (callback != null) {
                  callback.onStateChanged(2, position);
                }
              }
            });
          }
        }

        // Progress is not forwarded to callbacks.
        @Override
        public void onProgress(String url, long downloadSize, long totleSize) {
        }

        // A pause still reports 2, the same as a running download.
        @Override
        public void onPause(String url, long downloadSize, long totleSize) {
          if (tabCallbacks != null && tabCallbacks.containsKey(entity.getTabId())) {
            runOnMainThread(new Runnable() {
              @Override
              public void run() {
                EffectCallback callback = tabCallbacks.get(entity.getTabId());
                if (callback != null) {
                  callback.onStateChanged(2, position);
                }
              }
            });
          }
        }

        @Override
        public void onCancel(String url, long downloadSize, long totleSize) {
          // A cancel reports state 5.
          if (tabCallbacks != null && tabCallbacks.containsKey(entity.getTabId())) {
            runOnMainThread(new Runnable() {
              @Override
              public void run() {
                EffectCallback callback = tabCallbacks.get(entity.getTabId());
                if (callback != null) {
                  callback.onStateChanged(5, position);
                }
              }
            });
          }
        }

        @Override
        public void onCompleted(final String url, long totleSize) {
          Log.d("MagicEffectHelper", " onCompleted url = " + url);

          // The memory cache is marked 4 before any notification, even when no callback is
          // registered, so later reads of the tab see the effect as downloaded.
          downloadManager
              .updateEffectState(magicType, cameraType, entity.getTabId(),
                  entity.getUuid(), 4);
          if (tabCallbacks != null && tabCallbacks.containsKey(entity.getTabId())) {
            runOnMainThread(new Runnable() {
              @Override
              public void run() {
                EffectCallback callback = tabCallbacks.get(entity.getTabId());
                if (callback == null) {
                  return;
                }
                callback
                    .onStateChanged(4, position);
                // The ready path is the type-102 resource path for the uuid plus "maskvideo.mp4".
                callback.onEffectReady(
                    SSZMediaCacheManager.getInstance(context).getController()
                        .useResourcePath(102,
                            entity.getUuid()) + File.separator + "maskvideo.mp4", position,
                    entity);
              }
            });
          }
        }

        @Override
        public void onError(String url, long downloadSize, long totleSize, Exception ex) {
          // Any download error reports state 6; the exception is not passed on.
          if (tabCallbacks != null && tabCallbacks.containsKey(entity.getTabId())) {
            runOnMainThread(new Runnable() {
              @Override
              public void run() {
                EffectCallback callback = tabCallbacks.get(entity.getTabId());
                if (callback != null) {
                  callback.onStateChanged(6, position);
                }
              }
            });
          }
        }
      });
    }
  }

  /**
   * tabId is not used; the check uses only type 102, the uuid and the md5.
   */
  public boolean isResourceCached(String uuid, String md5, String tabId) {
    return SSZMediaCacheManager.getInstance(context).getController()
        .isExistResource(102, uuid, md5);
  }

  //store on cache
  public final void saveResource(String key, Serializable value) {
    // No read or write callback is given, so the caller gets no result from the store.
    SSZMediaCacheManager.getInstance(context.getApplicationContext()).getController()
        .addResource(value, "", key, null);
  }

  // 获取本地资源缓存路径 资源解压路径
  public final String getResourceDir(SSZMediaMagicEffectEntity entity) {
    // The same type-102 directory serves as the download target and as part of the queue tag in
    // getEffectState.
    return SSZMediaCacheManager.getInstance(context).getController()
        .resourceDirtyPath(102, entity.getUuid());
  }

  // 4：已缓存；2：正在下载或等待下载；0：未下载
  public final int getEffectState(SSZMediaMagicEffectEntity entity, String tabId) {
    // The cache check comes first, so a cached effect reports 4 even if a call for it is still
    // queued.
    if (isResourceCached(entity.getUuid(), entity.getZipMd5(), tabId)) {
      return 4;
    } else {
      int state = 0;
      // For example, zipUrl "a.zip", dir "/d/", uuid "u" and file "f.zip" give the tag
      // "a.zip/d/uf.zip", which is looked up in the running calls and then the waiting calls.
      String tag =
          entity.getZipUrl() + getResourceDir(entity) + entity.getUuid() + entity.getFileName();
      if (downloadManager.getDownloadClient().existInRunningCalls(tag)) {
        state = 2;
      }
      if (downloadManager.getDownloadClient().existInWaitingCalls(tag)) {
        state = 2;
      }
      return state;
    }
  }

  public final void initDownloader() {
    downloadManager = MagicEffectMemoryCache.getInstance();
    tabCallbacks = new HashMap<>();
    // The download client lives in the MagicEffectMemoryCache singleton and is created only by the first
    // helper that finds it missing. Later helpers reuse it with its existing settings.
    if (downloadManager.getDownloadClient() == null) {
      DownloadClient downloadClient = new DownloadClient(
          SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient(), 5);
      downloadClient.setDefaultWaitRequestIndex(4);
      downloadManager.setDownloadClient(downloadClient);
    }
  }

  public int getCameraType() {
    return cameraType;
  }

  public final void runOnMainThread(final Runnable runnable) {
    // execute would run it on the executor's own thread; postDelayed runs it on the main thread.
    BackgroundExecutor.getInstance()
        .postDelayed(new SafeRunnableWrapper(runnable), 0);
  }

  public final void runInBackground(final Runnable runnable) {
    // The future is discarded and the Callable returns null, so callers get no result and no
    // completion signal.
    AsyncExecutor.submit(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // 加个runnable切面
        new SafeRunnableWrapper(runnable).run();
        return null;
      }
    });
  }


  //set other data from other place
  public void applyEffectSettings(List<SSZMediaMagicEffectEntity> effectList, String tabId) {
    // Mutates the entities in place; each one costs a disk check and two queue lookups through
    // getEffectState.
    for (SSZMediaMagicEffectEntity entity : effectList) {
      int state = getEffectState(entity, tabId);
      entity.setMagicType(magicType);
      entity.setCameraType(cameraType);
      entity.setState(state);
    }
  }

  public final void notifyEffectsForTab(List<SSZMediaMagicEffectEntity> effectList, String source,
      String tabId) {
    // Both callers post this to the main thread; locations are rewritten to indexes 0 to n-1 only
    // when a callback is registered.
    if (tabCallbacks != null && tabCallbacks.containsKey(tabId)) {
      for (int i = 0; i < effectList.size(); i++) {
        effectList.get(i).setLocation(i);
      }
      tabCallbacks.get(tabId).onEffectsLoaded(effectList, source, tabId);
    }
  }

  /**
   * Per-tab listener; every call in this code comes from a runnable posted by runOnMainThread.
   */
  public interface EffectCallback {

    /**
     * In this code state is 2, 4, 5 or 6, and position is the value given to useResource or
     * downloadEffectResource.
     */
    void onStateChanged(int state, int position);

    /**
     * Despite its name, zipPath points at "maskvideo.mp4" inside the resource directory.
     */
    void onEffectReady(String zipPath, int position, SSZMediaMagicEffectEntity entity);

    void onTabError(int code, String message);

    /**
     * source is the network's second result argument, or "from_cache" for offline reads.
     */
    void onEffectsLoaded(List<SSZMediaMagicEffectEntity> effects, String source, String tabId);
  }

  public interface TabListCallback {

    void onTabsLoaded(List<SSZMediaMagicEffectTabEntity> tabs, String source);

    void onTabsError(int code, String message);
  }

}
