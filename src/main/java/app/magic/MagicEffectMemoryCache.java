/*
 * Process-wide in-memory store for the magic effect panel, shared through a lazily built
 * singleton. Tab lists, per-tab effect lists, browsing history and one MagicEffectHelper are each
 * kept under a key built from the effect type and camera type, and effects are further split by
 * tab id. It also holds a DownloadClient and pauses or resumes all its downloads when the process
 * moves to the background or foreground. clearCaches drops the singleton, so the next getInstance
 * builds a fresh one.
 */
package app.magic;

import android.content.Context;
import android.util.Log;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectTabEntity;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicEffectMemoryCache {

    private static String TAG = "MagicEffectMemoryCache";

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private volatile static MagicEffectMemoryCache instance;

    private Map<String, List<SSZMediaMagicEffectTabEntity>> tabListCache;

    /**
     * The outer key comes from getMemoryCacheKey, and the inner key is the tab id.
     */
    private Map<String, Map<String, List<SSZMediaMagicEffectEntity>>> effectCache;

    private Map<String, BrowsingHistory> historyCache;

    /**
     * Holds one helper per type and camera key, created by getOrCreateManager.
     */
    private Map<String, MagicEffectHelper> mMagicEffectManager = new HashMap<>();

    private DownloadClient downloadClient;

    private AppLifecycleObserver lifecycleListener;


    /**
     * Each construction registers a new lifecycle listener with the process observer.
     */
    public MagicEffectMemoryCache() {
        initCaches();
    }

    /**
     * Does nothing until a download client has been set.
     */
    public class AppLifecycleObserver implements MediaSDKProcessLifecycleObserver.ProcessStateListener {

        @Override
        public void onForeground() {
            if (downloadClient != null) {
                Log.d(TAG, "onAppChangeToForeground: 恢复下载");
                downloadClient.resume();
            }
        }

        @Override
        public void onBackground() {
            if (downloadClient != null) {
                Log.d(TAG, "onAppChangeToBackground: 暂停全部下载");
                downloadClient.pauseAll();
            }
        }
    }


    /**
     * Once a non-null client is stored, later calls are ignored.
     */
    public void setDownloadClient(DownloadClient client) {
        if (downloadClient == null) {
            downloadClient = client;
        }
    }

    private void initCaches() {

        effectCache = new HashMap<>();
        tabListCache = new HashMap<>();
        historyCache = new HashMap<>();
        lifecycleListener = new AppLifecycleObserver();
        MediaSDKProcessLifecycleObserver.getInstance().addListener(lifecycleListener);
    }



    public static MagicEffectMemoryCache getInstance() {
        if (instance == null) {
            synchronized (MagicEffectMemoryCache.class) {
                if (instance == null) {
                    instance = new MagicEffectMemoryCache();
                }
            }
        }
        return instance;
    }

    /**
     * Concatenates the type with a camera label: 1 gives photo, 2 gives video, anything else none.
     * Example: type 0 with camera 2 gives "0video".
     */
    public static String getMemoryCacheKey(int magicType,int cameraType){
        String str = "none";
        if(cameraType==1){
            str = "photo";
        }else if(cameraType==2){
            str = "video";
        }
        Log.i(TAG, "Magic getMemoryCacheKey: "+magicType+str);
        return magicType + str;
    }

    /**
     * True only when the key has an inner map that holds the tab id; callers check this before
     * getEffects, which does not guard the outer lookup.
     */
    public boolean hasEffects(int magicType,int cameraType, String tabId) {
        return effectCache.containsKey(getMemoryCacheKey(magicType,cameraType)) && effectCache.get(getMemoryCacheKey(magicType,cameraType)).containsKey(tabId);
    }


    public boolean hasTabs(int magicType,int cameraType) {
        return tabListCache.containsKey(getMemoryCacheKey(magicType,cameraType));
    }


    public void removeHistory(int magicType,int cameraType) {
        String key = getMemoryCacheKey(magicType,cameraType);
        historyCache.remove(key);
    }


    public BrowsingHistory getHistory(int magicType,int cameraType) {
        String key = getMemoryCacheKey(magicType,cameraType);
        return historyCache.get(key);
    }

    public DownloadClient getDownloadClient() {
        return downloadClient;
    }


    /**
     * Type 0 helpers receive the camera type, while other types use the two-argument constructor
     * even though the key still includes the camera. A helper is created once per key, and the
     * context is used only at that moment.
     */
    public MagicEffectHelper getOrCreateManager(int type, int cameraType, Context context) {
        String key = getMemoryCacheKey(type,cameraType);
        if (type == 0) {
            if (mMagicEffectManager.get(key) == null) {
                mMagicEffectManager.put(key, new MagicEffectHelper(context, type,cameraType));
            }
        } else {
            if (mMagicEffectManager.get(key) == null) {
                mMagicEffectManager.put(key, new MagicEffectHelper(context, type));
            }
        }
        return mMagicEffectManager.get(key);
    }


    public List<SSZMediaMagicEffectEntity> getEffects(int magicType, String tabId,int cameraType) {

        return effectCache.get(getMemoryCacheKey(magicType,cameraType)).get(tabId);

    }


    public List<SSZMediaMagicEffectTabEntity> getTabs(int magicType,int cameraType) {
        return tabListCache.get(getMemoryCacheKey(magicType,cameraType));
    }


    public void putHistory(int magicType,int cameraType, BrowsingHistory browsingHistory) {
        String key = getMemoryCacheKey(magicType,cameraType);
        historyCache.put(key, browsingHistory);
    }


    /**
     * Creates the inner map for the first tab under a key; a later put for the same tab replaces
     * its list.
     */
    public void putEffects(int magicType, int cameraType, String tabId, List<SSZMediaMagicEffectEntity> effects) {
        String key = getMemoryCacheKey(magicType,cameraType);
        if (!effectCache.containsKey(key)) {
            Map<String, List<SSZMediaMagicEffectEntity>> cache = new HashMap<>();
            cache.put(tabId, effects);
            effectCache.put(key, cache);
        } else {
            effectCache.get(key).put(tabId, effects);
        }

    }


    public void putTabs(int magicType,int cameraType, List<SSZMediaMagicEffectTabEntity> tabs) {
        String key = getMemoryCacheKey(magicType,cameraType);
        tabListCache.put(key, tabs);
    }



    /**
     * Nulls the maps and the singleton reference, so this instance must not be used afterwards and
     * callers must go back through getInstance.
     */
    public void clearCaches() {
        if (tabListCache != null) {
            tabListCache.clear();
        }
        if (effectCache != null) {
            effectCache.clear();
        }
        if (mMagicEffectManager != null) {
            mMagicEffectManager.clear();
        }
        if (lifecycleListener != null) {
            MediaSDKProcessLifecycleObserver.getInstance().removeListener(lifecycleListener);
        }

        mMagicEffectManager = null;
        effectCache = null;
        tabListCache = null;
        instance = null;
    }


    /**
     * Sets the state on the first entity with a matching UUID, changing the cached list in place;
     * a missing key or tab leaves the cache untouched.
     */
    public void updateEffectState(int type,int cameraType,String tabId, String uuid, int state) {
        String key = getMemoryCacheKey(type,cameraType);
        if (effectCache.containsKey(key) && effectCache.get(key).containsKey(tabId)) {
            List<SSZMediaMagicEffectEntity> entities = effectCache.get(key).get(tabId);
            for (SSZMediaMagicEffectEntity entity : entities) {
                if (entity.getUuid().equals(uuid)) {
                    entity.setState(state);
                    break;
                }
            }
            effectCache.get(key).put(tabId, entities);
        }
    }


    /**
     * Plain holder for one saved scroll state and the name of the tab it belongs to.
     */
    public static class BrowsingHistory {

        private int lastPosition;

        private int lastOffset;

        private String tabName;

        public int getLastPosition() {
            return lastPosition;
        }

        public int getLastOffset() {
            return lastOffset;
        }

        public String getTabName() {
            return tabName;
        }

        public void setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
        }

        public void setLastOffset(int lastOffset) {
            this.lastOffset = lastOffset;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }


}
