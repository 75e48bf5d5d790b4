/*
 * Wraps an EndPointGetter and serves endpoint data held in memory by EndRetriverCache. Its
 * constructor installs a callback on the getter so that, after a failed fetch, stored data is
 * loaded when memory holds none. Fetches are submitted to the IO executor. Cache loading runs on
 * the serial executor and falls back from storage to the built-in default.
 */
package endpoint;

import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.urlConverter.UrlConverter;

import app.debug.AppContextHolder;
import executors.Executors2;
import app.logging5.Logger2;
import storage.EndPointStorage;

import java.util.ArrayList;

/**
 * 载入缓存数据&加载缓存数据
 */
public class EndPointProvider {

    private static final String TAG = "EndPointGetProvider";
    /**
     * Created lazily by getInstance under double-checked locking; volatile makes the constructed
     * object visible to other threads.
     */
    public static volatile EndPointProvider mInstance;
    public EndPointGetter fetcher;

    public EndPointProvider() {
        fetcher = new EndPointGetter();
        // Successful fetches need nothing here, so onSuccess is empty. A failure fills memory from
        // storage only if nothing is cached yet, so existing data is never replaced by older
        // stored data.
        fetcher.setEndPointCallback(
                new EndPointNetClient.EndPointCallback() {
                    @Override
                    public void onSuccess(int code, MMSImgData imgData) {

                    }

                    @Override
                    public void onFailure(int code) {
                        if (EndRetriverCache.getInstance().getCacheData() == null) {
                            loadCacheAsync();
                        }
                    }
                });
    }

    public static EndPointProvider getInstance() {
        if (mInstance == null) {
            synchronized (EndPointProvider.class) {
                if (mInstance == null) {
                    mInstance = new EndPointProvider();
                }
            }
        }
        return mInstance;
    }

    public MMSImgData getCachedData() {
        ensureInitialized();
        return EndRetriverCache.getInstance().getCacheData();
    }

    /**
     * Does nothing when the service manager reports itself disabled. Errors are logged rather than
     * thrown, both on the calling thread and inside the submitted task, so callers such as the
     * timer tasks never see an exception.
     */
    public void retryGetEndPoint(final int state) {
        try {
            ensureInitialized();
            if (!EndPointServiceManager.getInstance().isEnabled()) {
                return;
            }

            Logger2.info(TAG, "RETRY GET ENDPOINT: ");
            Executors2.getIoExecutor()
                    .submit(
                            () -> {
                                try {
                                    fetcher.fetchEndPoints(state);
                                } catch (Throwable e) {
                                    Logger2.error(TAG, "getEndPointList, error = " + e.toString());
                                }
                            });

        } catch (Throwable e) {
            Logger2.error(TAG, "getEndPointList, e = " + e.toString());
        }
    }

    /**
     * A null callback makes this a no-op. Any throwable from the converter is turned into an
     * onError call, so the caller always hears back through the callback.
     */
    public void convertUrls(ArrayList<String> video_ids, UrlConverter.Callback callback) {
        if (callback == null) {
            return;
        }
        try {
            UrlConverter.getInstance().convert(video_ids, callback);
        } catch (Throwable e) {
            Logger2.error(TAG, "getUrlFromVid, e = " + e.toString());
            callback.onError("getUrlFromVid error!");
        }
    }

    public void requestEndPoints() {
        // State 0 is the value used for ordinary requests.
        fetcher.requestEndPoints(0);
    }

    public void requestEndPointsWith(final int state) {
        fetcher.requestEndPoints(state);
    }

    /**
     * Storage is tried first and EndRetriverCache.parseDefault second. When both yield nothing,
     * memory is still updated, with null.
     */
    public void loadCacheAsync() {
        try {
            Executors2.getSerialExecutor()
                    .execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    MMSImgData result = EndPointStorage.load(AppContextHolder.getContext());
                                    if (result == null) {
                                        result = EndRetriverCache.parseDefault();
                                    }
                                    if (result != null) {
                                        EndRetriverCache.getInstance().updateMemoryData(-1, result);
                                    } else {
                                        EndRetriverCache.getInstance().updateMemoryData(-1, null);
                                    }
                                }
                            });
        } catch (Throwable e) {
            // If scheduling itself fails, memory is updated with null on the calling thread, so
            // the update still happens.
            EndRetriverCache.getInstance().updateMemoryData(-1, null);
            e.printStackTrace();
        }
    }

    public final void ensureInitialized() {}
}
