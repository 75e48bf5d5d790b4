/*
 * Downloads music files into the media cache, reports their status, and fetches music metadata,
 * passing results to a single MusicListener. initDownloader builds a DownloadClient and registers
 * an AppStateObserver that pauses every download in the background and resumes them in the
 * foreground. startDownload enqueues requests and turns each client callback into an integer state
 * tagged with the caller's index. getDownloadStatus combines a file-existence check with the
 * client's running and waiting queues. release quits the client and unregisters the observer, so
 * download and status calls are meant for the period before release.
 */
package app.music;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.SafeRunnableWrapper;

import app.resources.BackgroundExecutor;
import app.callback.ApiCallback;
import app.sdk.SdkRegistryHolder;
import media.remote.MusicDownloader;

import java.io.File;
import java.util.Locale;

public class MusicHelper {
  public DownloadClient downloadClient;
  public Context context;
  public MusicListener listener;
  public AppStateObserver lifecycleObserver;

  public MusicHelper(Context context) {
    this.context = context;
    this.initDownloader();
  }

  /**
   * Uses musicPath when it is set; otherwise the cache controller's resourcePath for the music id
   * gives the location. The answer is whether a file exists at that path.
   */
  public boolean isMusicDownloaded(MusicInfo musicInfo) {
    String sczMusicPath;
    if (!TextUtils.isEmpty(musicInfo.musicPath)) {
      sczMusicPath = musicInfo.musicPath;
    } else {
      String file;
      if (musicInfo.isLocalMusic) {
        file = musicInfo.musicPath;
      } else {
        file = SSZMediaCacheManager.getInstance(this.context.getApplicationContext())
            .getController().resourcePath(104, musicInfo.musicId);
      }

      sczMusicPath = file;
    }

    return (new File(sczMusicPath)).exists();
  }

  public final void initDownloader() {
    this.downloadClient = new DownloadClient(
        SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient(), 3);
    this.downloadClient.setDefaultWaitRequestIndex(0);
    String defaultDownloadDir = this.context
        .getExternalFilesDir("shopeeMedia") + File.separator + "music" + File.separator;
    // Kept in a field so release can remove this exact instance from the shared lifecycle
    // observer.
    this.lifecycleObserver = new AppStateObserver();
    MediaSDKProcessLifecycleObserver.getInstance().addListener(this.lifecycleObserver);
  }

  /**
   * Each resource is nulled after being let go, so a second release finds nothing to do.
   * quit(false) is the client's shutdown call.
   */
  public void release() {
    if (this.listener != null) {
      this.listener = null;
    }

    if (this.downloadClient != null) {
      this.downloadClient.quit(false);
      this.downloadClient = null;
    }

    if (this.lifecycleObserver != null) {
      MediaSDKProcessLifecycleObserver.getInstance().removeListener(this.lifecycleObserver);
      this.lifecycleObserver = null;
    }
  }

  public boolean isDownloaded(MusicInfo musicInfo) {
    // True only for status 4. A file that exists but is still queued or running reports 2, so it
    // counts as not downloaded.
    return this.getDownloadStatus(musicInfo) == 4;
  }

  /**
   * getDownloadStatus 获取下载状态 <p> state_not_start=0 未下载 <p> state_downloading=2 下载中 <p>
   * state_downloaded=4 已下载
   */
  public int getDownloadStatus(MusicInfo musicInfo) {
    // A null MusicInfo or an empty music id reports 0 without touching the download client.
    if (musicInfo != null && !TextUtils.isEmpty(musicInfo.musicId)) {
      int downloadStatus = isMusicDownloaded(musicInfo) ? 4 : 0;
      String musicCacheFilePath =
          SSZMediaCacheManager.getInstance(this.context).getController().generateResourcePath(
              104, musicInfo.musicId);
      String musicUrl = musicInfo.url;
      // The key joins url, cache path and id with no separator. For example url "u", path "/p/"
      // and id "7" give "u/p/7", and the client's queues are looked up by this key.
      String cacheId = String.format(Locale.getDefault(), "%1$s%2$s%3$s", new Object[]{
          musicUrl, musicCacheFilePath, musicInfo.musicId
      });
      boolean isGetBusy = this.downloadClient.existInRunningCalls(cacheId);
      // A running or waiting call overrides the file check, so a partly written file reports 2
      // rather than 4.
      if (isGetBusy) {
        downloadStatus = 2;
      }

      if (this.downloadClient.existInWaitingCalls(cacheId)) {
        downloadStatus = 2;
      }

      return downloadStatus;
    } else {
      return 0;
    }
  }

  /**
   * Builds a request from offset 0 with the music id as file name and uuid, saving into the
   * controller's resourceDirtyPath directory. Each callback sends its state through postSafely
   * along with the caller's index. onStart sends 1, onPause 3, onCompleted 4, onCancel 5 and
   * onError 6, while onProgress passes bytes and total.
   */
  public void startDownload(final MusicInfo musicInfo, final int index) {
    String musicCacheFilePath = SSZMediaCacheManager.getInstance(this.context)
        .getController().resourceDirtyPath(104, musicInfo.musicId);
    String musicUrl = musicInfo.url;
    DownloadRequest request =
        (new DownloadRequest.Builder())
            .url(musicUrl)
            .downloadDir(musicCacheFilePath)
            .fileName(musicInfo.musicId)
            .startPosition(0L)
            .resourceType(104)
            .uuid(musicInfo.musicId)
            .md5("")
            .build();
    DownloadCall call = this.downloadClient.newDownloadCall(request);
    this.downloadClient.enqueueCall(
        call, new DownloadCallback() {
          public void onStart(String requestId) {
            // The listener is checked before posting; the posted runnable calls it without
            // checking again.
            if (MusicHelper.this.listener != null) {
              MusicHelper.this.postSafely(new Runnable() {
                public void run() {
                  MusicHelper.this.listener.onStateChanged(1, index);
                }
              });
            }
          }

          public void onProgress(String requestId, long progress, long total) {
            if (MusicHelper.this.listener != null) {
              MusicHelper.this.postSafely(new Runnable() {
                public void run() {
                  MusicHelper.this.listener.onProgress(progress, total, index);
                }
              });
            }
          }

          public void onCompleted(String requestId, long total) {
            if (MusicHelper.this.listener != null) {
              MusicHelper.this.postSafely(new Runnable() {
                public void run() {
                  MusicHelper.this.listener.onStateChanged(4, index);
                }
              });
            }
          }

          public void onCancel(String requestId, long progress, long total) {
            if (MusicHelper.this.listener != null) {
              MusicHelper.this.postSafely(new Runnable() {
                public void run() {
                  MusicHelper.this.listener.onStateChanged(5, index);
                }
              });
            }
          }

          public void onPause(String requestId, long progress, long total) {
            if (MusicHelper.this.listener != null) {
              MusicHelper.this.postSafely(new Runnable() {
                public void run() {
                  MusicHelper.this.listener.onStateChanged(3, index);
                }
              });
            }
          }

          public void onError(String requestId, long progress, long total, Exception e) {
            if (MusicHelper.this.listener != null) {
              MusicHelper.this.postSafely(new Runnable() {
                public void run() {
                  MusicHelper.this.listener.onStateChanged(6, index);
                }
              });
            }
          }
        });
  }

  /**
   * The directory from useResourcePath plus the music id as file name, the same name startDownload
   * gives the file.
   */
  public String getMusicPath(MusicInfo musicInfo) {
    return SSZMediaCacheManager.getInstance(this.context).getController().useResourcePath(
        104, musicInfo.musicId) + File.separator + musicInfo.musicId;
  }

  /**
   * Results reach the listener straight from the ApiCallback, not through postSafely. onSuccess
   * casts the result to SSZMusicResponse and skips the listener when data is null.
   */
  public void fetchMusic(String musicId, String url) {
    MusicDownloader.downloadMusic(
        musicId, url, new ApiCallback() {
          public void onSuccess(Object result, String status) {
            SSZMusicResponse response = (SSZMusicResponse) result;
            if (response.data != null && MusicHelper.this.listener != null) {
              MusicHelper.this.listener.onMusicLoaded(response.data);
            }
          }

          public void onError(int errorCode, String msg) {
            if (MusicHelper.this.listener != null) {
              MusicHelper.this.listener.onError(errorCode, msg);
            }
          }
        });
  }

  /**
   * Runs the callback on BackgroundExecutor wrapped in SafeRunnableWrapper, so every download
   * state change reaches the listener through this executor.
   */
  public final void postSafely(Runnable runnable) {
    BackgroundExecutor.getInstance().execute(new SafeRunnableWrapper(runnable));
  }

  public void setListener(MusicListener listener) {
    this.listener = listener;
  }

  public interface MusicListener {
    void onStateChanged(int state, int position);

    void onProgress(long current, long total, int position);

    void onMusicLoaded(SSZMusicResponse.MusicItem item);

    void onError(int errorCode, String msg);
  }

  /**
   * Being an inner class, it reads the helper's current downloadClient on each event, so after
   * release the null check turns both events into no-ops.
   */
  public class AppStateObserver implements
                                MediaSDKProcessLifecycleObserver.ProcessStateListener {
    public void onForeground() {
      if (MusicHelper.this.downloadClient != null) {
        Log.d("MusicHelper", "onAppChangeToForeground: 恢复下载");
        MusicHelper.this.downloadClient.resume();
      }
    }

    public void onBackground() {
      if (MusicHelper.this.downloadClient != null) {
        Log.d("MusicHelper", "onAppChangeToBackground: 暂停全部下载");
        MusicHelper.this.downloadClient.pauseAll();
      }
    }
  }
}
