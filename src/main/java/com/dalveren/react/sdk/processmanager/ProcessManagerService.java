/*
 * Assigns apps either to a fixed pool of numbered processes or to a configured dedicated process,
 * so an app keeps reusing the same process instead of starting another. getProcessByAppName is the
 * entry point: it checks the dedicated-process cache, then the pool for a slot already holding the
 * app, and finally claims an idle slot through startProcessIfNeedLocked, which starts the remote
 * process over RPC and may recycle others. Recycling asks pool processes over RPC whether all
 * their activities have exited; if so, it clears the slot and tells that process to kill itself.
 * Slot i maps to the process name "miniapp" plus i, with no digit for slot 0, and getProxyActivity
 * maps a record to its proxy activity class with the same naming.
 */
package com.dalveren.react.sdk.processmanager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rpc.client.RpcCallManager;

import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.activity.ProxyActivity;
import com.dalveren.react.sdk.activity.TransparentProxyActivity;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import app.debug.ProcessUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 只需要支持 n 个进程（可配置），进程 name 为 fork 进来的进程的名字，然后把这个跟 miniApp 的name绑定起来，
 * 那么后续该app 不需要重复的去fork进程
 */
public final class ProcessManagerService {

    public static final String TAG = "ProcessManagerService";
    public static final String MAIN_PROCESS = "main_process";
    public static final String ACTIVITY_PACKAGE_NAME = "com.dalveren.activity";
    public static final String PREFIX_PROCESS = "miniapp";
    public static final String ACTIVITY_PRE_NAME = "ProxyActivity";
    public static final String TRANSPARENT_ACTIVITY_PRE_NAME = "TransparentProxyActivity";

    /**
     * One record per slot, created in the constructor in id order, so processRecords.get(i) has id
     * i; slots are reset and reused, never removed here.
     */
    public final List<ProcessRecord> processRecords = new ArrayList<>();
    /**
     * Cache of dedicated-process records keyed by app; getSpecifiedProcess adds entries and this
     * class never removes them.
     */
    public final Map<AppRecord, ProcessRecord> specifiedProcessMap = new HashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile ProcessManagerService instance;

    public ProcessManagerService() {
        // The pool size is read once here, while later methods reread getMaxProcess and index
        // processRecords with it, so they rely on the configured value staying the same.
        final int maxProcess = ReactSDK.INSTANCE.getProcessConfig().getMaxProcess();
        for (int i = 0; i < maxProcess; i++) {
            processRecords.add(ProcessRecord.build().setId(i));
        }
    }

    public static ProcessManagerService getInstance() {
        if (instance == null) {
            synchronized (ProcessManagerService.class) {
                if (instance == null) {
                    instance = new ProcessManagerService();
                }
            }
        }
        return instance;
    }

    /**
     * 找到空闲的进程记录
     * 策略为：优先返回已启动的空闲进程，否则返回第一个空闲进程
     *
     * @return 空闲的进程记录
     */
    private ProcessRecord findAvailableProcessRecord() {
        // Example: slot 0 in use, slot 1 idle and not started, slot 2 idle and started; slot 1 is
        // remembered first, then slot 2 replaces it and the loop stops, so slot 2 is returned. The
        // result is null only when every slot has an app.
        ProcessRecord idleProcessRecord = null;
        for (ProcessRecord processRecord : processRecords) {
            if (!processRecord.isUsing()) {
                if (idleProcessRecord == null) {
                    idleProcessRecord = processRecord;
                }
                if (processRecord.isStarted()) {
                    idleProcessRecord = processRecord;
                    break;
                } else {
                    continue;
                }
            }
        }
        return idleProcessRecord;
    }

    /**
     * Returns the first pool slot whose app equals the given one, or null; dedicated-process
     * records are not searched here.
     */
    private ProcessRecord findExitProcess(@NonNull AppRecord appName) {
        for (ProcessRecord processRecord : processRecords) {
            if (processRecord == null) {
                continue;
            }
            if (appName.equals(processRecord.getApp())) {
                return processRecord;
            }
        }
        return null;
    }

    private void forkProcessIfNeed(ProcessRecord processRecord) {
        ReactLog.i(TAG, "forkProcessIfNeed");
        // A slot that is already started, such as a preloaded one, is reused without another init
        // call.
        if(processRecord == null || processRecord.isStarted()){
            return;
        }
        int processIndex = processRecord.getId();
        // Slot 0 becomes "miniapp" and slot 3 becomes "miniapp3"; this naming must stay in step
        // with getProxyActivity, tryRecycleProcess and preloadOneProcess.
        String processSuffix = processIndex == 0 ? "" : String.valueOf(processIndex);
        String processName = PREFIX_PROCESS + processSuffix;
        RpcCallManager.getInstance().createService(ReactSDK.INSTANCE.getContext(),
                IRemoteProcessService.class).initProcess(processName);
        // The slot is marked started right after the RPC call, without checking the call's
        // outcome.
        processRecord.setState(ProcessRecord.STARTED);
    }

    /**
     * Counts pool slots that hold an app; dedicated-process records are not counted.
     */
    private int getCurrentRunningAppCount() {
        int count = 0;
        for (ProcessRecord processRecord : processRecords) {
            if (processRecord.isUsing()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns null for a null record or a class that fails to load. Slot 2, opaque, gives
     * "com.dalveren.activity.miniapp.ProxyActivityMiniapp2", and slot 0 drops the digit. Specified
     * "web", transparent, gives "com.dalveren.activity.web.TransparentProxyActivityWeb".
     */
    public static Class<? extends Activity> getProxyActivity(ProcessRecord processRecord, boolean transparent) {
        if (processRecord == null) {
            return null;
        }
        // A dedicated record named main_process uses the SDK's own proxy activity classes directly
        // instead of a per-process class.
        if (processRecord.isSpecifiedProcess() && MAIN_PROCESS.equals(processRecord.getProcessName())){
            return transparent ? TransparentProxyActivity.class : ProxyActivity.class;
        }
        try {
            String simpleProcess;
            if (processRecord.isSpecifiedProcess()) {
                simpleProcess = processRecord.getProcessName();
            } else {
                simpleProcess = PREFIX_PROCESS;
            }
            // Dedicated records get no digit suffix; pool records get their id, except slot 0.
            String id = processRecord.isSpecifiedProcess() || processRecord.getId() == 0 ? ""
                    : String.valueOf(processRecord.getId());

            String classStr = ACTIVITY_PACKAGE_NAME + "." + simpleProcess + "."
                    + (transparent ? TRANSPARENT_ACTIVITY_PRE_NAME : ACTIVITY_PRE_NAME) + toUpperCaseFirstOne(simpleProcess) + id;
            return (Class<? extends Activity>) Class.forName(classStr);
        } catch (Exception e) {
            ReactLog.e(TAG, "getProxyActivity : " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns the cached dedicated record, or else asks the process config for a process name for
     * this app. A non-empty name creates a record marked started and caches it, so the config is
     * asked only once for such an app. Null means the app belongs in the pool, and for such apps
     * the config is asked again on every call.
     */
    private ProcessRecord getSpecifiedProcess(AppRecord appRecord) {
        ProcessRecord r = specifiedProcessMap.get(appRecord);
        if(r != null){
            return r;
        }
        String processName = ReactSDK.INSTANCE.getProcessConfig().specifyProcess(appRecord);
        ReactLog.i(TAG, "getSpecifiedProcess: processName = " + processName);
        if(!TextUtils.isEmpty(processName)) {
            ProcessRecord processRecord = new ProcessRecord();
            processRecord.setApp(appRecord);
            processRecord.setProcessName(processName);
            processRecord.setState(ProcessRecord.STARTED);
            specifiedProcessMap.put(appRecord, processRecord);
            return processRecord;
        }
        return null;
    }

    /**
     * 判断是否是主进程
     * @return true：是
     */
    public static boolean isMainProcess() {
        // The default process of an Android app carries the package name, so an exact match means
        // the main process.
        String processName = ProcessUtil2.INSTANCE.getProcessName(ReactSDK.INSTANCE.getContext());
        ReactSDK sdk = ReactSDK.INSTANCE;
        return sdk.getContext().getPackageName().equals(processName);
    }

    /**
     * 判断是否是独立进程
     * @return true：是
     */
    public static boolean isMiniAppProcess() {
        String processName = ProcessUtil2.INSTANCE.getProcessName(ReactSDK.INSTANCE.getContext());
        if(TextUtils.isEmpty(processName)) {
            ReactLog.d(TAG, "get process name fail !!!");
            return false;
        }
        List<String> allSpecifiedProcessList = ReactSDK.INSTANCE.getProcessConfig().allSpecifyProcess();
        if(allSpecifiedProcessList != null && allSpecifiedProcessList.size() > 0){
            // The main process counts as a mini-app process when main_process is among the
            // dedicated names.
            if(isMainProcess() && allSpecifiedProcessList.contains(MAIN_PROCESS)){
                return true;
            }
            // Strips the "package:" prefix, so a process named "pkg:web" is matched against the
            // configured short name "web".
            String shortName = processName.replace(ReactSDK.INSTANCE.getContext().getPackageName() + ":", "");
            if(allSpecifiedProcessList.contains(shortName)){
                return true;
            }
        }
        // Otherwise any process name containing "miniapp" counts, which covers every pool process
        // name built in this class.
        return processName.contains(PREFIX_PROCESS);
    }

    private void resetProcessRecord(ProcessRecord processRecord) {
        processRecord.reset();
    }

    private ProcessRecord startProcessIfNeedLocked(AppRecord app) {
        ReactLog.i(TAG, "startProcessIfNeedLocked");
        ProcessRecord idleProcessRecord = findAvailableProcessRecord();
        if (idleProcessRecord == null) {
            // With every slot busy, a forced recycle pass frees slots whose activities have all
            // exited, and the search runs once more.
            tryRecycleProcess(null, true);
            idleProcessRecord = findAvailableProcessRecord();
        }
        if (idleProcessRecord == null) {
            // The toast appears only in dev mode; callers get null in either case.
            if(ReactSDK.INSTANCE.getDebugConfig().isDevMode()) {
                Toast.makeText(ReactSDK.INSTANCE.getContext(), "only can support " + ReactSDK.INSTANCE.getProcessConfig().getMaxProcess() + " miniapp",
                        Toast.LENGTH_SHORT).show();
            }
            ReactLog.d(TAG, "There is no assignable process");
            return null;
        }
        // The slot is started before the app is assigned, and the following recycle pass stops
        // when it reaches this slot's id, so only lower-numbered slots can be recycled.
        forkProcessIfNeed(idleProcessRecord);
        idleProcessRecord.setApp(app);
        tryRecycleProcess(idleProcessRecord, false);
        return idleProcessRecord;
    }

    /**
     * Returns null for null or empty input; "web" gives "Web", and a string that already starts
     * upper case is returned unchanged.
     */
    public static String toUpperCaseFirstOne(String s){
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        if(Character.isUpperCase(s.charAt(0))) {
            return s;
        }else{
            return (new StringBuilder()).append(Character.toUpperCase(s.charAt(0)))
                    .append(s.substring(1)).toString();
        }
    }

    /**
     * 尝试回收进程，遇到需要存活的进程时停止
     * @param processRecord 需要存活的进程
     * @param needForce 是否强制回收进程
     */
    private void tryRecycleProcess(@Nullable ProcessRecord processRecord, boolean needForce) {
        int maxProcess = ReactSDK.INSTANCE.getProcessConfig().getMaxProcess();
        int currentRunningAppCount = getCurrentRunningAppCount();
        // Example: with a threshold of 2 and 4 slots in use, 2 need recycling; unless forced, the
        // loop stops once that count reaches zero.
        int needRecycleProcessCount = currentRunningAppCount - ReactSDK.INSTANCE.getProcessConfig().getRecyclingThreshold();
        ReactLog.i(TAG, "tryRecycleProcess: maxProcess = " + maxProcess + " currentRunningAppCount = " + currentRunningAppCount
                + " needRecycleProcessCount = " + needRecycleProcessCount);
        for (int i = 0; i < maxProcess; i++) {
            if (needRecycleProcessCount <= 0 && !needForce) {
                break;
            }
            // Stops at the kept slot, so only slots below its id are ever examined.
            if (processRecord != null && processRecord.getId() == i) {
                break;
            }
            int processIndex = i;
            String processSuffix = processIndex == 0 ? "" : String.valueOf(processIndex);
            String processName = PREFIX_PROCESS + processSuffix;
            // Every examined slot is queried over RPC, whether or not it currently holds an app.
            boolean isAllExit = RpcCallManager.getInstance().createService(ReactSDK.INSTANCE.getContext(), ISingleProcessService.class)
                    .isAllActivityExit(processName);
            ReactLog.i(TAG, "tryRecycleProcess: isAllExit = " + isAllExit);
            if (isAllExit) {
                // The record is cleared to not started and unused, so the next fork of this slot
                // sends initProcess again.
                resetProcessRecord(processRecords.get(i));
                RpcCallManager.getInstance().createService(ReactSDK.INSTANCE.getContext(),
                            ISingleProcessService.class).killSelf(processName);
                needRecycleProcessCount--;
            }
        }
    }

    @Nullable
    public ProcessRecord getProcessByAppName(AppRecord appRecord) {
        ReactLog.i(TAG, "getProcessByAppName");
        // Returns null for a null or invalid app, and also when no pool slot can be freed.
        if(appRecord == null || !appRecord.isValid()){
            return null;
        }
        ProcessRecord processRecord = getSpecifiedProcess(appRecord);
        if(processRecord != null){
            return processRecord;
        }
        ProcessRecord existProcess = findExitProcess(appRecord);
        if (existProcess != null) {
            return existProcess;
        }

        processRecord = startProcessIfNeedLocked(appRecord);
        // After assignment, one extra pool process is warmed up when fewer apps run than the
        // recycling threshold and preloading is enabled; for example, a threshold of 3 with 1 app
        // running triggers a preload.
        if (getCurrentRunningAppCount() < ReactSDK.INSTANCE.getProcessConfig().getRecyclingThreshold()
                && ReactSDK.INSTANCE.getProcessConfig().isEnablePreloadProcess()) {
            preloadOneProcess();
        }
        return processRecord;
    }

    public ProcessRecord getProcessById(int id) {
        // Ids outside 0 to max-1 give null instead of an index exception.
        if (id < 0 || id >= ReactSDK.INSTANCE.getProcessConfig().getMaxProcess()) {
            return null;
        }
        return processRecords.get(id);
    }

    @Nullable
    public String getRunningProcessNameByAppName(@NonNull AppRecord appName) {
        ProcessRecord r = specifiedProcessMap.get(appName);
        if(r != null){
            return r.getProcessName();
        }

        ProcessRecord processRecord = findExitProcess(appName);
        if (processRecord != null) {
            return processRecord.getProcessName();
        }
        return null;
    }

    /**
     * 提前加载一个进程
     */
    public void preloadOneProcess() {
        ReactLog.i(TAG, "preloadOneProcess");
        // Starts the first slot that is idle and not already preloaded, then stops, so each call
        // starts at most one process.
        for (int i = 0; i < processRecords.size(); i++) {
            ProcessRecord processRecord = processRecords.get(i);
            if (processRecord == null) {
                continue;
            }
            if (processRecord.isUsing()) {
                continue;
            }
            if (processRecord.isPreLoad()) {
                continue;
            }
            int processIndex = i;
            String processSuffix = processIndex == 0 ? "" : String.valueOf(processIndex);
            String processName = PREFIX_PROCESS + processSuffix;
            RpcCallManager.getInstance().createService(ReactSDK.INSTANCE.getContext(),
                        IRemoteProcessService.class).initProcess(processName);

            // The preload flag stops later calls from choosing this slot again; reset clears it
            // when the slot is recycled.
            processRecord.setPreLoad(true);
            processRecord.setState(ProcessRecord.STARTED);
            break;
        }
    }
}
