package com.dalveren.shpssdk.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalveren.shpssdk.CacheContentProvider;
import com.dalveren.shpssdk.SPSCallback;
import com.dalveren.shpssdk.SPSResultCallback;
import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.device.scan.SecurityScanner;
import com.dalveren.shpssdk.util.StringDecoder;

import app.logging4.LogConfig2;
import app.logging5.Logger2;

import logupload.LiveLogManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import javax.net.ssl.KeyManager;

public class SdkCore {

    static {
        // nativeLoaded is true only if calling LiveLogManager did not throw. The first call's
        // return value is ignored.
        boolean loaded;
        try {
            LiveLogManager.isInitialized();
            loaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
            loaded = false;
        }
        nativeLoaded = loaded;
    }

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    public static volatile SdkCore instance = null;

    public SPSCallback callback;
    public final Handler handler;
    public static final int MSG_DRAIN = 1;
    public static final int MSG_CHECK = 2;

    public static boolean nativeLoaded;
    public static final String TAG = StringDecoder.decode("242726253223", "wwuuvwwwv");

    public final LinkedBlockingDeque<Message> pendingMessages = new LinkedBlockingDeque<>();

    public SdkCore() {
        // Messages run on the main thread. handleMessage always returns true, so the Handler never
        // falls back to its own handling.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing once ready. At most one check is ever pending.
     */
    private void scheduleCheck(long ms) {
        try {
            if (isNativeReady()) return;
            if (!handler.hasMessages(MSG_CHECK)) {
                handler.sendEmptyMessageDelayed(MSG_CHECK, ms);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void dispatchLog(int level, String content) {
        if (!nativeLoaded) return;
        try {
            // Off the main thread the log is written inline. On the main thread it is posted
            // instead.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                writeLog(level, content);
            } else {
                RiskTokenManager.getInstance().post(() -> dispatchLogOnMain(level, content));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void dispatchLogOnMain(int level, String content) {
        writeLog(level, content);
    }

    private void writeLog(int level, String content) {
        // A null content is written as an empty string.
        if (content == null) content = "";
        switch (level) {
            case Log.DEBUG: {
                Logger2.debug(TAG, content);
                break;
            }
            case Log.WARN: {
                Logger2.warn(TAG, content);
                break;
            }
            case Log.ERROR: {
                Logger2.error(TAG, content);
                break;
            }
            // ASSERT is a flush signal and its content is not written.
            case Log.ASSERT: {
                LogConfig2.getInstance().flush(false);
                break;
            }
            default: {
                Logger2.verbose(TAG, content);
                break;
            }
        }
    }

    private boolean isNativeReady() {
        // When the native part never loaded, this reports ready so nothing queues. dispatchLog
        // then drops the messages.
        if (!nativeLoaded) return true;
        try {
            return LiveLogManager.isInitialized();
        } catch (Throwable t) {
            t.printStackTrace();
            // A throwing check counts as not ready, so messages keep queuing and the check
            // retries.
            return false;
        }
    }

    private boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_CHECK: {
                    // While not ready, the check retries every 2 seconds. Once ready it falls
                    // through and starts draining.
                    if (!isNativeReady()) {
                        scheduleCheck(2000);
                        break;
                    }
                    // ready: fall through and drain the queue
                }
                case MSG_DRAIN: {
                    drainQueue();
                    break;
                }
                default:
                    break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }

    private void drainQueue() {
        try {
            // Handles one message per turn, then reposts itself until the queue is empty. This
            // keeps FIFO order without blocking the main thread for the whole backlog.
            Message m = pendingMessages.poll();
            if (m == null) return;
            dispatchLog(m.arg1, (String) m.obj);
            handler.sendEmptyMessage(MSG_DRAIN);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public String getSdkVersion() {
        return ComponentManager.getVersion();
    }

    public void requestResult(Context ctx, SPSResultCallback callback) {
        SecurityScanner.getInstance().scanAsync(ctx, callback);
    }

    public String getUniqueId() {
        return RiskTokenManager.getInstance().getDeviceId();
    }

    public String getDeviceToken(Context ctx) {
        RiskTokenManager2.getInstance().setContext(ctx);
        return RiskTokenManager.getInstance().getRiskToken();
    }

    /**
     * @param level   level
     * @param content string content
     */
    public void log(int level, String content) {
        try {
            final SPSCallback cb = callback;
            if (cb != null) {
                // ASSERT only means flush, so it is not forwarded to the callback.
                if (level != Log.ASSERT) {
                    cb.spsLog(level, content == null ? "" : content);
                }
            }

            // Messages also queue while older ones are still pending, so a new message never
            // overtakes queued ones.
            if (!isNativeReady() || !pendingMessages.isEmpty()) {
                final Message m = Message.obtain();
                m.arg1 = level;
                m.obj = content;
                pendingMessages.add(m);
            } else {
                dispatchLog(level, content);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public String digest(String content) {
        return SoftTokenManager.prepareSession(content);
    }

    public String encryptString(String key) {
        return RiskTokenManager.getInstance().getConfigValue(key);
    }

    /**
     * @param cfg The InitConfig object containing the initialization configuration.
     * @return true if the initialization is successful, false otherwise.
     */
    public boolean init(InitConfig cfg) {
        try {
            ComponentManager.setLogLevel(128, ComponentManager.LogLevel2.INFO);
            callback = cfg.callback;

            // The context is set before the process check, so it is kept even when init returns
            // false.
            RiskTokenManager2.getInstance().setContext(cfg.context);

            // check if is in the main process
            if (!CacheContentProvider.isInMainProcess(cfg.context)) {
                // The native logger is not used outside the main process, so nothing is queued here.
                nativeLoaded = false;
                pendingMessages.clear();
                log(Log.WARN, StringDecoder.decode("1F1856", "vvvuvvwuv") + CacheContentProvider.getProcessName(cfg.context));
                return false;
            }

            // The first readiness check comes after 10 seconds. Later checks come every 2 seconds.
            scheduleCheck(10000L);
            log(Log.ERROR, TAG);
            RiskTokenManager2.getInstance().init(cfg);
            return true;

        } catch (Throwable e) {
            log(Log.ERROR, Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return false;
    }

    public String getStatus() {
        return String.valueOf(RiskTokenManager2.getInstance().getStatus());
    }

    public boolean isEnabled() {
        return RiskTokenManager2.getInstance().isStarted();
    }

    /**
     * @param ctx The Context object used to access the device's resources.
     * @return A List of SPSType objects representing the supported types.
     */
    public List<SPSType> getSupportedTypes(Context ctx) {
        return SecurityScanner.getInstance().detectRiskTypes(ctx);
    }

    public String getTokenByName(Context ctx, String name) {
        RiskTokenManager2.getInstance().setContext(ctx);
        return RiskTokenManager.getInstance().resolveDeviceId(name);
    }

    public String decodeString(String src) {
        return SoftTokenManager.encodeRequest(src);
    }

    public void requestRiskToken(Context ctx, SPSRiskTokenCallback callback, int mode) {
        RiskTokenManager2.getInstance().setContext(ctx);
        RiskTokenManager.getInstance().requestToken(callback, mode);
    }

    public boolean verify(String content, String signature, String key) {
        return SoftTokenManager.storeSecret(content, signature, key);
    }

    public static class InitConfig {
        public String appKey;
        public Context context;
        public SPSCallback callback;
        public boolean sandbox;
        public boolean enableLog;
        public boolean debug;
        public boolean checkProcess;
        public int retryCount;
        public HashMap<String, String> headers = new HashMap<>();
        public HashMap<String, String> params = new HashMap<>();
        public long timeoutMillis;
        public KeyManager[] keyManagers = null;
    }
}
