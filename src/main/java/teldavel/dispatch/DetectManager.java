/*
 * Decides, on each endpoint-service update, whether to start a detection run from the stored
 * "mms_detect" JSON. One shared instance registers updateListener with EndPointServiceManager, and
 * each update goes through onEndpointUpdate. That method checks the context, the network, the
 * stored config and whether a run is already active. It then parses the task and compares its id
 * with the one saved in SharedPreferences. Only an enabled task that passes this id check reaches
 * the lazily created DetectDispatcher, and its id is saved before the run is started.
 */
package teldavel.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.foody.common.framework.sp.SafelySpManager;
import com.dalveren.sz.endpoint.teldavel.model.MMCEndpointDetect;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;

import endpoint.EndPointServiceManager;

import app.debug.AppContextHolder;

import app.logging5.Logger2;

import detect.DetectConfig;

import listener.EndPointUpdateListener;

import org.json.JSONObject;

import storage.EndPointStorage;

/**
 * 本类管理配置，同时决定是否开启检测任务
 */
public class DetectManager {

    public DetectDispatcher detectDispatcher = null;

    /**
     * Catching Throwable keeps a failure in the checks or the parsing from propagating back into
     * the endpoint service's notification.
     */
    public final EndPointUpdateListener updateListener = () -> {
        try {
            onEndpointUpdate();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger2.error("MMCDetectManager", "endpoint update, but updateDetectTaskIfNeed() calling failed");
        }
    };

    public DetectManager() {
    }

    /**
     * INSTANCE is built when SingletonHolder is first initialised, which getInstance triggers, and
     * class initialisation runs that creation only once.
     */
    public static class SingletonHolder {
        public static final DetectManager INSTANCE = new DetectManager();

        public static DetectManager getInstance() {
            return INSTANCE;
        }
    }

    public static DetectManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 注册监听器
     */
    public void register() {
        // Registration is attempted once; a failure is logged and not retried.
        try {
            registerListener();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("MMCDetectManager", "register listener to endpoint failed. we do not try to register it again until next application's start");
        }
    }

    /**
     * DetectConfig is reinitialised with the app context on every call, but the dispatcher is
     * created only once and reused across runs.
     */
    public final void ensureDispatcher() {
        if (AppContextHolder.getContext() != null) {
            DetectConfig.init(AppContextHolder.getContext());
        }
        if (detectDispatcher == null) {
            detectDispatcher = new DetectDispatcher();
        }
    }

    /**
     * Returns the stored value (default "") when the key exists, and null when it is absent or
     * reading fails; callers treat null and empty alike via TextUtils.isEmpty.
     */
    public final String getSavedTaskId(Context context) {
        try {
            SharedPreferences sp = SafelySpManager.getSafelySp("sp_mms_detect_task_id", Context.MODE_PRIVATE);
            if (sp.contains("sp_mms_detect_task_id_key")) {
                return sp.getString("sp_mms_detect_task_id_key", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing without an app context. apply makes the new id visible in memory at once and
     * writes it to disk asynchronously.
     */
    public final void saveTaskId(String taskId, Context context) {
        Context appContext = AppContextHolder.getContext();
        if (appContext == null) {
            return;
        }
        try {
            SharedPreferences sp = SafelySpManager.getSafelySp("sp_mms_detect_task_id", Context.MODE_PRIVATE);
            sp.edit().putString("sp_mms_detect_task_id_key", taskId).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否检测中
     */
    public final boolean isDetecting() {
        // With no dispatcher created yet, nothing can be running.
        if (detectDispatcher != null) {
            return detectDispatcher.isRunning();
        }
        return false;
    }

    /**
     * Synchronized, so overlapping updates cannot both pass the isDetecting check and start two
     * runs; start sets the detector and running before the lock is released.
     */
    public final synchronized void onEndpointUpdate() {

        if (AppContextHolder.getContext() == null) {
            Logger2.info("MMCDetectManager", "endpoint update, but context is null");
            return;
        }

        if (!NetWorkUtils.isNetworkConnected()) {
            Logger2.info("MMCDetectManager", "endpoint update, but network is not connected");
            return;
        }

        String mmsString = EndPointStorage.getString("mms_detect", AppContextHolder.getContext());
        Logger2.info("MMCDetectManager", "endpoint update, get String for sp " + mmsString);

        if (TextUtils.isEmpty(mmsString)) {
            Logger2.info("MMCDetectManager", "endpoint update, but with no detect config");
            return;
        }

        // 如果正在检测，则不需要重新开启策略
        if (isDetecting()) {
            Logger2.info("MMCDetectManager", "endpoint update, but detect task is running now");
            return;
        }

        MMCEndpointDetect endpointDetect = null;
        boolean enableDetect = true;
        boolean updated = false;
        try {
            // Expects an object with a string field "data" and an int field "status". A missing
            // field, bad JSON or a Gson failure is caught below and leaves endpointDetect null.
            JSONObject json = new JSONObject(mmsString);
            String jsonStr = json.getString("data");
            // 标记是否更新
            int status = json.getInt("status");
            // A status of 0 marks the config as updated; any other status counts as unchanged.
            updated = status == 0;
            Logger2.info("MMCDetectManager", "endpoint update, jsonStr " + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                endpointDetect = gson.fromJson(jsonStr, MMCEndpointDetect.class);
            }
        } catch (Throwable t) {
            // 可能转换 json 异常
            Logger2.error("MMCDetectManager", "endpoint update, but convert error when using gson");
            t.printStackTrace();
        }

        if (endpointDetect != null) {
            String taskId = endpointDetect.taskId;
            // Only enable == 1 allows a run; any other value disables it.
            enableDetect = endpointDetect.enable == 1;
            // A task without an id is ignored entirely, with no log line.
            if (!TextUtils.isEmpty(taskId)) {
                String currentTaskId = getSavedTaskId(AppContextHolder.getContext());
                Logger2.info("MMCDetectManager", "endpoint update, endpointDetect, " +
                        "currentTaskId =" + currentTaskId +
                        " , updated = " + updated +
                        ", taskId = " + taskId
                        + ", enableDetect = " + enableDetect
                        + ", equal = " + taskId.equals(currentTaskId));
                // 已有任务且（未更新或任务相同），或者不允许启动时，不执行新的策略
                if (!TextUtils.isEmpty(currentTaskId) && (!updated || taskId.equals(currentTaskId)) || !enableDetect) {
                    Logger2.info("MMCDetectManager", "endpoint update, but no need to start detect ");
                } else {
                    // The id is saved before init validates the plan, so a plan that isValid
                    // rejects still becomes the saved id.
                    saveTaskId(taskId, AppContextHolder.getContext());
                    ensureDispatcher();
                    detectDispatcher.init(endpointDetect);
                }
            }
        } else {
            Logger2.info("MMCDetectManager", "endpoint update, but no need to start detect, because model is unavailable");
        }
    }

    public final void registerListener() {
        EndPointServiceManager.getInstance().addListener(updateListener);
    }
}
