/*
 * Lazily created singleton that builds a list of environment risk types (root, emulator, hook,
 * debug, risky installed app) from numbered NativeBridge requests. detectRiskTypes is the shared
 * core: scanAsync wraps it in ResultDispatcher and returns the list on the main thread, while
 * pollTask runs it repeatedly and forwards each found type to RiskTokenManager2.pollResult.
 * configure starts polling at most once per instance and may bind SdkService, so the root check
 * can fall back to the IRiskService proxy held in service. Binding is skipped while
 * RiskTokenManager2 holds no context.
 */
package com.dalveren.shpssdk.device.scan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.shpssdk.IRiskService;
import com.dalveren.shpssdk.ParcelData;
import com.dalveren.shpssdk.SPSResultCallback;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.SdkService;
import com.dalveren.shpssdk.NativeBridge;
import com.dalveren.shpssdk.device.EnvironmentDetector;
import com.dalveren.shpssdk.device.DeviceInfo;
import com.dalveren.shpssdk.device.LogUtils;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.device.TaskRunner;
import com.dalveren.shpssdk.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SecurityScanner {
    public static final String TAG = StringDecoder.decode("0407065A051A", "wwuwuuwvu");
    /**
     * Fallback poll period of one minute, used when configure receives an interval of zero or
     * less.
     */
    public static final long DEFAULT_INTERVAL_MS = 60_000L;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    public static volatile SecurityScanner instance;

    /**
     * When false, the next poll run detects but does not report; pollTask sets it true after every
     * run, so only the first run can be silent.
     */
    public boolean pollEnabled;
    public long intervalMillis = DEFAULT_INTERVAL_MS;
    public IRiskService service = null;
    /**
     * Set once bindService has been called without throwing, whatever it returned; this class
     * never resets it, so binding is attempted at most once.
     */
    public AtomicBoolean bound = new AtomicBoolean(false);
    /**
     * Lets configure post pollTask at most once; it is reset to false if posting fails, so a later
     * call can retry.
     */
    private final AtomicBoolean pollStarted = new AtomicBoolean(false);

    /**
     * 获取单例
     */
    public static SecurityScanner getInstance() {
        if (instance == null) {
            synchronized (SecurityScanner.class) {
                if (instance == null) {
                    instance = new SecurityScanner();
                }
            }
        }
        return instance;
    }

    /**
     * 异步扫描一次并回调结果
     */
    public void scanAsync(final Context context, final SPSResultCallback callback) {
        // The context is stored first because ResultDispatcher reads it back from
        // RiskTokenManager2 on the worker thread.
        RiskTokenManager2.getInstance().setContext(context);
        boolean posted = TaskRunner.post(new ResultDispatcher(callback));
        // If TaskRunner refuses the task, the caller still hears back, with null instead of a
        // list.
        if (callback != null && !posted) {
            callback.result(null);
        }
    }

    /**
     * 配置轮询策略
     */
    public void configure(boolean alreadyHasToken, boolean enablePolling, long intervalMs, boolean onlyCaptureOnChange) {
        if (enablePolling) {
            // Example: intervalMs 0 or -5 gives 60000 ms, while 30000 is kept; a running pollTask
            // reads the new value when it next reschedules.
            intervalMillis = intervalMs <= 0 ? DEFAULT_INTERVAL_MS : intervalMs;
            pollEnabled = onlyCaptureOnChange;
            // compareAndSet runs first, so a repeated configure while polling only updates the
            // interval and flag without posting a second loop.
            if (pollStarted.compareAndSet(false, true) && !TaskRunner.post(pollTask)) {
                pollStarted.set(false);
            }
        }
        boolean shouldBind = alreadyHasToken;
        // A pending token status forces binding even when the caller passed alreadyHasToken false.
        if (RiskTokenManager2.getInstance().isStatusPending()) {
            shouldBind = true;
            LogUtils.logDebug(StringDecoder.decode("0607065B05184C56140757065B0615", "uwuvuwvvv"));
        }
        // Checked last, so lack of process-name support overrides both earlier reasons to bind.
        if (!DeviceInfo.hasProcessNameSupport()) {
            shouldBind = false;
            LogUtils.logDebug(StringDecoder.decode("0507055805184F57150457055816161B03", "vwvuuwuww"));
        }
        LogUtils.logDebug(StringDecoder.decode("0607055A071A4D55150757055A14141948", "uwvwwuwuw") + shouldBind);
        if (shouldBind) {
            bindRiskService(RiskTokenManager2.getInstance().getContext());
        }
    }

    /**
     * 仅配置轮询
     */
    public void enablePolling(boolean onlyCaptureOnChange, long intervalMs) {
        // The first argument becomes enablePolling and pollEnabled starts false, so polling starts
        // only when it is true and its first run reports nothing.
        configure(false, onlyCaptureOnChange, intervalMs, false);
    }

    /**
     * 同步探测当前环境风险类型
     */
    public List<SPSType> detectRiskTypes(Context context) {
        long start = SystemClock.elapsedRealtime();
        RiskTokenManager2.getInstance().setContext(context);
        List<SPSType> risks = new ArrayList<>();
        
        // Each check sends a numbered request and needs the expected flags value plus a non-empty
        // packageName; root is added at most once, because the service is queried only when the
        // native check misses.
        ParcelData rootRequest = NativeBridge.createRequest(36);
        if (rootRequest.flags == 2 && !TextUtils.isEmpty(rootRequest.packageName)) {
            risks.add(SPSType.ROOT);
        } else {
            // Yields an empty ParcelData when unbound or when the call fails.
            ParcelData serviceRoot = queryRiskInfo(36);
            if (serviceRoot.flags == 2 && !TextUtils.isEmpty(serviceRoot.packageName)) {
                risks.add(SPSType.ROOT);
            }
        }
        ParcelData emulatorRequest = NativeBridge.createRequest(38);
        if (emulatorRequest.flags == 2 && !TextUtils.isEmpty(emulatorRequest.packageName)) {
            risks.add(SPSType.EMULATOR);
        } else {
            // This fallback request counts a hit with flags 1, unlike the first emulator request,
            // which needs 2.
            ParcelData emulatorFallback = NativeBridge.createRequest(41);
            if (emulatorFallback.flags == 1 && !TextUtils.isEmpty(emulatorFallback.packageName)) {
                risks.add(SPSType.EMULATOR);
            }
        }
        ParcelData hookRisk = NativeBridge.createRequest(37);
        // Because of the short-circuit ||, EnvironmentDetector runs only when the native hook
        // check misses.
        if ((hookRisk.flags == 2 && !TextUtils.isEmpty(hookRisk.packageName)) || EnvironmentDetector.getInstance().runDetection(null)) {
            risks.add(SPSType.HOOK);
        }
        ParcelData debugRequest = NativeBridge.createRequest(39);
        if (debugRequest.flags == 1 && !TextUtils.isEmpty(debugRequest.packageName)) {
            risks.add(SPSType.DEBUG);
        }
        ParcelData installedRisk = NativeBridge.createRequest(60);
        if (installedRisk.flags == 1 && !TextUtils.isEmpty(installedRisk.packageName)) {
            risks.add(SPSType.INSTALL_RISK_APP);
        }
        LogUtils.logDebug(StringDecoder.decode("0607045806184F551606034A", "uwwuvwuuu") + (SystemClock.elapsedRealtime() - start));
        // The list follows the check order: root, emulator, hook, debug, installed risk app; it is
        // empty when nothing matched.
        return risks;
    }

    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Uses whatever context RiskTokenManager2 holds at the moment of each run.
            List<SPSType> risks = detectRiskTypes(RiskTokenManager2.getInstance().getContext());
            if (pollEnabled && !risks.isEmpty()) {
                for (SPSType type : risks) {
                    RiskTokenManager2.getInstance().pollResult(type);
                }
            }
            pollEnabled = true;
            // Reschedules itself after every run; nothing in this class stops the loop.
            TaskRunner.postDelayed(pollTask, intervalMillis);
        }
    };

    private void bindRiskService(Context context) {
        // Lock-free fast path; the check repeats inside the synchronized block so two concurrent
        // callers bind only once.
        if (context == null || bound.get()) {
            LogUtils.logDebug(StringDecoder.decode("0405045B071A4F55150555045B14010D48", "wuwvwuuuw") + (context != null));
            return;
        }
        synchronized (SecurityScanner.class) {
            if (bound.get()) {
                return;
            }
            try {
                long start = SystemClock.elapsedRealtime();
                boolean result = context.bindService(new Intent(context, SdkService.class), new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        LogUtils.logDebug(StringDecoder.decode("0605065A06184C55140755161818", "uuuwvwvuv"));
                        try {
                            // service is set only when the connection arrives, so root checks made
                            // right after bindService still see null and use native results alone.
                            service = IRiskService.Stub.asInterface(binder);
                        } catch (Throwable t) {
                            LogUtils.errorThrowable(t);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // service is left as is on disconnect; a failing call on the old proxy is
                        // logged and treated as no result.
                        LogUtils.logDebug(StringDecoder.decode("0405065806184F56140555111C05", "wuuuvwuvv"));
                    }
                }, Context.BIND_AUTO_CREATE);
                LogUtils.logDebug(StringDecoder.decode("0606055B071A4C5615074B", "uvvvwuvvw") + result + StringDecoder.decode("5B5616014B", "wvuuvwwwu") + (SystemClock.elapsedRealtime() - start));
                bound.set(true);
            } catch (Throwable t) {
                LogUtils.errorThrowable(t);
            }
        }
    }

    /**
     * Never returns null: a missing service, failed call or null reply each yield a default
     * ParcelData.
     */
    private ParcelData queryRiskInfo(int code) {
        ParcelData parcel = null;
        if (service != null) {
            try {
                parcel = service.getRiskInfo(code);
            } catch (Throwable t) {
                LogUtils.errorThrowable(t);
            }
        }
        if (parcel == null) {
            parcel = new ParcelData();
        }
        return parcel;
    }

    /**
     * Posted by scanAsync: detection runs on the TaskRunner thread and the callback is invoked
     * through postToMain.
     */
    public static class ResultDispatcher implements Runnable {
        public SPSResultCallback callback;

        public ResultDispatcher(SPSResultCallback callback) {
            this.callback = callback;
        }

        private void dispatchResult(List<SPSType> risks) {
            callback.result(risks);
        }

        @Override
        public void run() {
            // A null callback skips detection entirely.
            if (callback == null) {
                return;
            }
            Context context = RiskTokenManager2.getInstance().getContext();
            List<SPSType> risks = SecurityScanner.getInstance().detectRiskTypes(context);
			
            // risks is effectively final, which lets the lambda capture it for delivery on the
            // main thread.
            RiskTokenManager2.getInstance().postToMain(() -> {
				dispatchResult(risks);
            });
        }
    }
}
