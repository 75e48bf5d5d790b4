/*
 * Holds the latest push, play, convert, common and full configuration models and answers
 * scene-based queries from them: blacklist, retry count, fail file size and upload decisions.
 * fetchConfig registers an inner listener with a ConfigDispatcher, waits, and then dispatches the
 * cached config file. If no full data exists, or the stored update time has aged past the stored
 * interval, it also requests fresh config through NetConfigCallback. ModelListener stores each
 * reported model by event code and writes saved content to the file that readLocalConfig reads.
 * Each query falls back to a default when its model or nested extension is null.
 */
package app.videoconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import configdispatch.ConfigDispatcher;

import com.dalveren.szconfigurationcenter.SceneType;
import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.CommonNetApi;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.dalveren.szconfigurationcenter.network.SSZVideoUploadModel;
import com.dalveren.szconfigurationcenter.network.model.SSZCommonModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConfigureData;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkExtendModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkExtendModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkExtendModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkModel;

import logupload.SpHelper;

import com.dalveren.shpssdk.device.TaskRunner;

import java.io.File;

/**
 * Manage the config items for video and net config.
 */

public class VideoConfigManager {

    /**
     * Receives config content both from readLocalConfig and from NetConfigCallback, which reaches
     * it through getDispatcher.
     */
    public ConfigDispatcher dispatcher;
    /**
     * These models are set only through ModelListener; each stays null until its event arrives and
     * is replaced whole by later ones.
     */
    public SSZPlaySdkModel playModel;
    public SSZPushSdkModel pushModel;
    public SSZConvertSdkModel convertModel;
    public SSZCommonModel commonModel;
    public SSZConfigureData configureData;

    /**
     * An inner-class instance, so its callbacks write into this manager's fields; fetchConfig
     * registers it with the dispatcher.
     */
    public final ModelListener listener = new ModelListener();

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    public static volatile VideoConfigManager instance;

    public VideoConfigManager() {
        dispatcher = new ConfigDispatcher();
    }

    public static VideoConfigManager getInstance() {
        if (instance == null) {
            synchronized (VideoConfigManager.class) {
                if (instance == null) {
                    instance = new VideoConfigManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the blacklist from the scene's extension model, or null when the model, its
     * extension or the scene is not covered; SCENE_COMMON always yields null here. A null
     * sceneType throws NullPointerException at the switch.
     */
    public CommonBlackListModel getBlackListModel(SceneType sceneType) {
        switch (sceneType) {
            case SCENE_PUSH:
                if (null != pushModel) {
                    SSZPushSdkExtendModel pushSdkExtendModel = pushModel.getPushSdkExtendModel();
                    if (null != pushSdkExtendModel) {
                        return pushSdkExtendModel.getBlacklist();
                    }
                }
                break;

            case SCENE_CONVERT:
                if (null != convertModel) {
                    SSZConvertSdkExtendModel convertSdkExtendModel = convertModel.getConvertSdkExtendModel();
                    if (null != convertSdkExtendModel) {
                        return convertSdkExtendModel.getBlacklist();
                    }
                }
                break;
            case SCENE_PLAYER:
                if (null != playModel) {
                    SSZPlaySdkExtendModel playSdkExtendModel = playModel.getPlaySdkExtendModel();
                    if (null != playSdkExtendModel) {
                        return playSdkExtendModel.getBlacklist();
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Returns 0 when the convert model, its extension or its upload info is missing.
     */
    public int getFailFileSize() {
        if (null != convertModel && null != convertModel.getConvertSdkExtendModel()) {
            SSZVideoUploadModel uploadVideoInfo = convertModel.getConvertSdkExtendModel().getUploadVideoInfo();
            if (null != uploadVideoInfo) {
                return uploadVideoInfo.getFailFileSize();
            }
        }
        return 0;
    }

    /**
     * Only the push and convert scenes read a value from config; a missing model or extension, or
     * any other scene, gives 1.
     */
    public int getRetryCount(SceneType sceneType) {
        switch (sceneType) {
            case SCENE_PUSH:
                if (null != pushModel) {
                    SSZPushSdkExtendModel pushSdkExtendModel = pushModel.getPushSdkExtendModel();
                    if (null != pushSdkExtendModel) {
                        return pushSdkExtendModel.getH264Choice();
                    }
                }
                return 1;
            case SCENE_CONVERT:
                if (null != convertModel) {
                    SSZConvertSdkExtendModel convertSdkExtendModel = convertModel.getConvertSdkExtendModel();
                    if (null != convertSdkExtendModel) {
                        return convertSdkExtendModel.getH264Choice();
                    }
                }
                return 1;
            default:
                return 1;
        }
    }

    /**
     * Routes each dispatched object to a setter by event code, but only when its runtime type
     * matches that code's model class; mismatched objects and unknown codes are dropped.
     */
    public class ModelListener implements ConfigEventListener {
        @Override
        public void onModelReceived(Object object, int event) {
            switch (event) {
                case 1:
                    if (object instanceof SSZPushSdkModel) {
                        setPushModel((SSZPushSdkModel) object);
                    }
                    break;
                case 3:
                    if (object instanceof SSZPlaySdkModel) {
                        setPlayModel((SSZPlaySdkModel) object);
                    }
                    break;
                case 2:
                    if (object instanceof SSZConvertSdkModel) {
                        setConvertModel((SSZConvertSdkModel) object);
                    }
                    break;

                case 12:
                    if (object instanceof SSZCommonModel) {
                        setCommonModel((SSZCommonModel) object);
                    }
                    break;

                case 11:
                    Log.d("VideoConfig", " received full data");
                    if (object instanceof SSZConfigureData) {
                        Log.d("VideoConfig", " object intanceof SSZConfigureData");
                        setConfigureData((SSZConfigureData) object);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Errors are ignored, so any models stored earlier stay in place.
         */
        @Override
        public void onError(int pathType, String error) {
        }


        /**
         * Content delivered here is written to the same file that readLocalConfig reads, so a
         * later read picks it up.
         */
        @Override
        public void onConfigSaved(String content) {
            saveLocal(content);
        }
    }

    /**
     * Check if the device is blacklisted for the given scene.
     *
     * @return true if the device is blacklisted, otherwise false
     */
    public boolean isInBlackList(SceneType sceneType) {
        // A blacklist from config takes priority over the built-in list.
        CommonBlackListModel blacklistModel = getBlackListModel(sceneType);
        Log.d("VideoConfig", "sceneType = " + sceneType);
        if (null != blacklistModel) {
            return blacklistModel.isInBlackList();
        }

        // Without a config blacklist, these four scenes fall back to the built-in device list; any
        // other scene is not blacklisted.
        if (sceneType == SceneType.SCENE_PUSH || sceneType == SceneType.SCENE_PLAYER || sceneType == SceneType.SCENE_CONVERT || sceneType == SceneType.SCENE_COMMON) {
            Log.e("VideoConfig", "using default blackList.");
            return DeviceBlackList.isInDefaultBlackList();
        }

        return false;
    }

    /**
     * Check if the video needs to be uploaded.
     *
     * @return true if upload is needed, otherwise false
     */
    public boolean isVideoUploadNeeded(int originFileSize, int compressedFileSize, boolean result) {
        // Delegates the decision to the convert upload settings; without them, no upload is
        // requested.
        if (null != convertModel && null != convertModel.getConvertSdkExtendModel()) {
            SSZVideoUploadModel videoUpload = convertModel.getConvertSdkExtendModel().getUploadVideoInfo();
            if (null != videoUpload) {
                return videoUpload.isVideoUploadNead(originFileSize, compressedFileSize, result);
            }
        }
        return false;
    }

    /**
     * These static accessors let NetConfigCallback reach this instance's state.
     */
    public static ConfigDispatcher getDispatcher(VideoConfigManager manager) {
        return manager.dispatcher;
    }

    public static SSZConfigureData getConfigureData(VideoConfigManager manager) {
        return manager.configureData;
    }

    public static void reloadLocalConfig(VideoConfigManager manager) {
        manager.readLocalConfig();
    }

    private void setPushModel(SSZPushSdkModel model) {
        pushModel = model;
    }

    public static SSZPlaySdkModel getPlayModel(VideoConfigManager manager) {
        return manager.playModel;
    }

    private void setPlayModel(SSZPlaySdkModel model) {
        playModel = model;
    }

    private void setConvertModel(SSZConvertSdkModel model) {
        convertModel = model;
    }

    private void setCommonModel(SSZCommonModel model) {
        commonModel = model;
    }

    private void setConfigureData(SSZConfigureData data) {
        configureData = data;
    }

    /**
     * Does nothing once full configure data is held. Each call made while it is still null
     * registers the listener and schedules another delayed load.
     */
    public void fetchConfig() {
        if (configureData == null) {
            dispatcher.registerListener(listener);
            // After 5000 ms the cached file is dispatched first, so configureData may already be
            // set before the network request is decided.
            TaskRunner.postDelayed(() -> {
                        readLocalConfig();
                        // Also handed to NetConfigCallback as the update time to store on success.
                        long currentTime = System.currentTimeMillis();
                        Log.d("VideoConfig", "diff Time = " + Math.abs(SpHelper.create(SzContextHolder.getInstance().getContext()).getLong("sszconfig_update_time", 0L) - currentTime));
                        Log.d("VideoConfig", "current Time = " + SpHelper.create(SzContextHolder.getInstance().getContext()).getLong("sszconfig_update_time", 0L));
                        // Requests when there is still no full data, or when the time since the
                        // stored update exceeds the stored interval; Math.abs also counts a stored
                        // time in the future. Example: stored 1,000,000, now 1,600,000 and
                        // interval 500,000 give 600,000 > 500,000, so a request is made. With
                        // nothing stored, both values default to 0, so any positive current time
                        // triggers a request.
                        if (configureData == null || Math.abs(SpHelper.create(SzContextHolder.getInstance().getContext()).getLong("sszconfig_update_time", 0L) - currentTime) > SpHelper.create(SzContextHolder.getInstance().getContext()).getLong("update_interval", 0L)) {
                            CommonNetApi.getInstance().requestConfigData(CommonUtilsApi.getConfigUrl() + "sdkapi/v1/sdk_config", new NetConfigCallback(VideoConfigManager.this, currentTime));
                        }
                    }, 5000L
            );
        }
    }

    /**
     * Reads the cached config file and, if it has content, dispatches it with the flag false,
     * whereas NetConfigCallback passes true. Does nothing if SzContextHolder has not been given a
     * context.
     */
    public final void readLocalConfig() {
        SzAppContext appContext = SzContextHolder.getInstance();
        if (null != appContext) {
            Context context = appContext.getContext();
            String buckedName = "sszsdkconfig";
            String environment = CommonUtilsApi.getEnvironmentFromRegistry();
            // The path is filesDir/sszcdn/<environment>/sszsdkconfig; writeLocalConfig builds the
            // same path, so the two must change together.
            String filePath = context.getFilesDir() + File.separator + "sszcdn" + File.separator + environment + File.separator + buckedName;
            String content = CommonUtilsApi.readFileText(filePath);
            Log.d(VideoConfigManager.class.getSimpleName(), "read local video config file = " + content);
            // An empty or null read result is not dispatched, so configureData stays as it was.
            if (!TextUtils.isEmpty(content)) {
                dispatcher.onData(content, false);
            }
        }
    }

    /**
     * Writes content to the cached config path; the write is skipped without notice when no app
     * context has been registered.
     */
    public final void writeLocalConfig(String content) {
        SzAppContext appContext = SzContextHolder.getInstance();
        if (null != appContext) {
            Context context = appContext.getContext();
            String buckedName = "sszsdkconfig";
            String environment = CommonUtilsApi.getEnvironmentFromRegistry();
            String filePath = context.getFilesDir() + File.separator + "sszcdn" + File.separator + environment + File.separator + buckedName;
            Log.d(VideoConfigManager.class.getSimpleName(), "save local video config file = " + content);
            CommonUtilsApi.writeFileText(filePath, content);
        }
    }

    private void saveLocal(String content) {
        writeLocalConfig(content);
    }
}
