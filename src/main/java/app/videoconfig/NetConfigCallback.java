/*
 * Handles the network response for a config request started by VideoConfigManager. It first feeds
 * non-empty content to the manager's dispatcher. If full configure data is now present, it records
 * refresh timing in shared preferences; if not, it falls back to the cached file. Finally it
 * copies the player cache settings into preferences.
 */
package app.videoconfig;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.szconfigurationcenter.network.CommonNetworkCallback;

import logupload.SpHelper;

public class NetConfigCallback implements CommonNetworkCallback {

    private final VideoConfigManager manager;
    /**
     * Millisecond timestamp that fetchConfig takes just before the request; it is stored as the
     * last update time only when full configure data is present.
     */
    private final long saveTime;

    public NetConfigCallback(VideoConfigManager manager, long saveTime) {
        this.manager = manager;
        this.saveTime = saveTime;
    }

    @Override
    public void onData(String content, boolean fromNet) {
        // Empty content is not dispatched, but the checks below still run.
        if (!TextUtils.isEmpty(content)) {
            VideoConfigManager.getDispatcher(manager).onData(content, true);
        }

        // If no full configure data exists after dispatching, the cached file is read instead, and
        // neither the update time nor the interval is stored.
        if (null == VideoConfigManager.getConfigureData(manager)) {
            Log.d("VideoConfig", "mConfigureData is null.");
            VideoConfigManager.reloadLocalConfig(manager);
        } else {
            SpHelper.create(SzContextHolder.getInstance().getContext()).putLong("sszconfig_update_time", saveTime);
            SpHelper.create(SzContextHolder.getInstance().getContext()).putLong("update_interval", VideoConfigManager.getConfigureData(manager).getExpireTime());
            Log.d("VideoConfig", "expireTime = " + VideoConfigManager.getConfigureData(manager).getExpireTime());
            Log.d("VideoConfig", " config content from net: " + content + "saveTime = " + saveTime);
        }

        // Runs only when a play model and its extension are present, whether they came from this
        // response or an earlier one. The values are saved under cacheSize, fragmentSize and
        // playNonBlockOnCacheToggle.
        if (null != VideoConfigManager.getPlayModel(manager) && null != VideoConfigManager.getPlayModel(manager).getPlaySdkExtendModel()) {
            int mmsPlayerMaxCacheSize = VideoConfigManager.getPlayModel(manager).getPlaySdkExtendModel().getMMSPlayerMaxCacheSize();
            SpHelper.create(SzContextHolder.getInstance().getContext()).putInt("cacheSize", mmsPlayerMaxCacheSize);
            Log.d("VideoConfig", "MMSPLAYER_MAX_CACHE_SIZE: " + mmsPlayerMaxCacheSize + " MB");

            int mmsPlayerMaxFragmentSizeInCache = VideoConfigManager.getPlayModel(manager).getPlaySdkExtendModel().getMMSPlayerMaxFragmentSizeInCache();
            SpHelper.create(SzContextHolder.getInstance().getContext()).putInt("fragmentSize", mmsPlayerMaxFragmentSizeInCache);
            Log.d("VideoConfig", "MMSPLAYER_MAX_FRAGMENT_SIZE_IN_CACHE: " + mmsPlayerMaxFragmentSizeInCache + " MB");

            int mmsPlayerPlayNonBlockOnCacheToggle = VideoConfigManager.getPlayModel(manager).getPlaySdkExtendModel().getMMSPlayerPlayNonBlockOnCacheToggle();
            SpHelper.create(SzContextHolder.getInstance().getContext()).putInt("playNonBlockOnCacheToggle", mmsPlayerPlayNonBlockOnCacheToggle);
            Log.d("VideoConfig", "MMSPLAYER_PLAY_NON_BLOCK_ON_CACHE_TOGGLE: " + mmsPlayerPlayNonBlockOnCacheToggle);
        }
    }
}
