/*
 * Produces and refreshes a risk token through a singleton that owns one background HandlerThread,
 * whose Handler routes four message codes to the upload, forced-upload, request-timeout and
 * session-state handlers. getRiskToken reads the stored session id and posts a session-state
 * message that may lead to requestUpload. It then bounds the id's length, appends any cached
 * session token and falls back to a default value. runUpload runs three collectors concurrently,
 * initializes the native session, fetches a server token, waits on a latch with a timeout and then
 * hands off to RiskTokenFetcher. uploadInProgress keeps uploads from overlapping and is cleared by
 * resetUploadState.
 */
package com.dalveren.shpssdk.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.shpssdk.NativeBridge;
import com.dalveren.shpssdk.ParcelData;
import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.callback.DetectionListener;
import com.dalveren.shpssdk.vwvwwvuvv.collector.InfoCollector;
import com.dalveren.shpssdk.risk.token.AppStateCollector;
import com.dalveren.shpssdk.risk.token.CellInfoCollector;
import com.dalveren.shpssdk.risk.token.DeviceInfoTask;
import com.dalveren.shpssdk.risk.token.DeviceTokenCollector;
import com.dalveren.shpssdk.risk.token.RiskTokenFetcher;
import com.dalveren.shpssdk.network.config.RemoteConfig;
import com.dalveren.shpssdk.model.RiskSettings;
import com.dalveren.shpssdk.model.RiskTokenRequest;
import com.dalveren.shpssdk.network.ApiClient;
import com.dalveren.shpssdk.network.RequestCallback;
import com.dalveren.shpssdk.net.util.HttpResponse;
import com.dalveren.shpssdk.body.StringBody;
import com.dalveren.shpssdk.util.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class RiskTokenManager implements Handler.Callback {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile RiskTokenManager instance;

    // 异步工作线程
    public HandlerThread workerThread;
    /**
     * Null when the constructor could not create the thread; getLooper, post, postDelayed,
     * removeCallbacks, requestToken and dispatchUpload check for that before use.
     */
    public Handler workerHandler;
    /**
     * Sent with a delay and carries a requestId String in obj; when it arrives, dispatchTimeout
     * answers the waiting request.
     */
    public static final int msgRequestToken = 191919;
    public static final int msgForceUpload = 191920;
    /**
     * Carries the upload type in arg1, which runUpload later passes on to RiskTokenFetcher.
     */
    public static final int msgStartUpload = 1919;

    /**
     * Holds a "code plus message" error string written by startUpload's onError; appendDeviceHash
     * consumes it once and clears it, and onMessage also clears it.
     */
    public volatile String sessionToken = null;

    /**
     * 等待 token 回调的请求映射表（requestId -> request）。
     */
    public final HashMap<String, RiskTokenRequest> pendingCallbacks = new HashMap<>();

    // 并发采集器
    public final CellInfoCollector deviceCollector = new CellInfoCollector();
    public final DeviceInfoTask localCollector = new DeviceInfoTask(true);
    public final AppStateCollector configCollector = new AppStateCollector();

    /**
     * Always returns true, so the Handler treats every message as handled; catching Throwable
     * keeps one failing step from ending the worker looper.
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case msgStartUpload:
                    runUpload(msg.arg1);
                    break;
                case msgForceUpload:
                    // A forced upload calls startUpload(4) directly, skipping collection and the
                    // uploadInProgress check that requestUpload applies.
                    startUpload(4);
                    break;
                case msgRequestToken:
                    // Only String payloads are accepted as request ids; anything else is dropped
                    // silently.
                    if (msg.obj instanceof String) {
                        dispatchTimeout((String) msg.obj);
                    }
                    break;
                case msgSessionState:
                    handleSessionState((String) msg.obj);
                    break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }

    /**
     * Posted by postSessionState with a state flag in obj; that method's hasMessages check keeps
     * at most one such message queued.
     */
    public static final int msgSessionState = 19191;

    /**
     * 处理会话状态消息，满足条件时触发上传。
     */
    private void handleSessionState(String state) {
        // Two recognized states map to remote expiry checks with upload types 2 and 3; any other
        // state, including the flag for a normal-length id, triggers nothing.
        if (TextUtils.isEmpty(state)) {
            return;
        }
        boolean shouldInvalidate = false;
        int token = 1;
        // 仅当本地session已过期时才处理
        if (TextUtils.equals(state, StringDecoder.decode("011C1A1047", "uuwuvuvvw"))) {
            shouldInvalidate = RemoteConfig.getInstance().isSessionExpired();
            token = 2;
        }
        // 仅当本地缓存已过期时才处理
        else if (TextUtils.equals(state, StringDecoder.decode("031F1A1244", "wvwwvwuwv"))) {
            shouldInvalidate = RemoteConfig.getInstance().isCacheExpired();
            token = 3;
        }
        if (shouldInvalidate) {
            // Still passes through requestUpload's uploadInProgress guard, so an upload already
            // running makes this a no-op.
            requestUpload(token);
        }
    }

    /**
     * 返回当前风控 token，sessionId 为空时回落到存储的 ID。
     */
    @SuppressWarnings({"JavadocReference", "Resolve"})
    public String getRiskToken() {
        // The current session id is preferred; the stored id is the fallback, and null becomes ""
        // so the later length checks never see null.
        String sessionId = RemoteConfig.getInstance().getCurrentSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = RemoteConfig.getInstance().getStoredId();
            if (sessionId == null) {
                sessionId = "";
            }
        }
        // The state flag is chosen from the untrimmed id, so a 500-character id is flagged as over
        // 400 yet still returned, since truncateInput only clears ids longer than 4096.
        postSessionState(sessionId);
        String tk2 = truncateInput(sessionId);
        tk2 = appendDeviceHash(tk2);
        // An id cleared by truncation, or empty from the start, is replaced by ComponentManager's
        // default value.
        return fallbackIfEmpty(tk2);
    }

    /**
     * 若存在缓存的会话 Token，则消费它并将其 Base64 编码后拼接到输入之后。
     */
    private String appendDeviceHash(String input) {
        // Nothing is appended to an empty input, so a cached token survives until a call with a
        // non-empty id.
        try {
            if (!TextUtils.isEmpty(input)) {
                RiskTokenManager manager = RiskTokenManager.getInstance();
                String token = manager.getSessionToken();
                if (!TextUtils.isEmpty(token)) {
                    // Cleared before encoding, so each cached token is appended at most once; an
                    // exception thrown after this point still loses it.
                    setSessionToken(null);
                    StringDecoder.decode("0909", "uuuwwwuww");
                    // Example: a 100-character error string keeps only its first 75 characters
                    // before its bytes are Base64-encoded with the platform default charset.
                    String cleaned = token.length() > 75 ? token.substring(0, 75) : token;
                    byte[] data = cleaned.getBytes();
                    String encoded = CryptoUtils.encodeBase64(data);
                    if (!TextUtils.isEmpty(encoded)) {
                        input += StringDecoder.decode("090B", "uwuuwvuvv") + encoded;
                    }
                }
            }
        } catch (Throwable e) {
            // On any failure the input is returned as it was, without the suffix.
            LogUtils.warnThrowable(e);
        }
        return input;
    }

    /**
     * Empty input marks component 16 as START and oversized input (over 4096 chars) marks it
     * FAILED; both marks are skipped while that component is NONE, and oversized input is replaced
     * by "".
     */
    private String truncateInput(String input) {
        if (TextUtils.isEmpty(input)) {
            if (ComponentManager.getState(16) != ComponentManager.LogLevel2.NONE) {
                ComponentManager.setState(16, ComponentManager.LogLevel2.START);
            }
        } else if (input.length() > 4096) {
            if (ComponentManager.getState(16) != ComponentManager.LogLevel2.NONE) {
                ComponentManager.setState(16, ComponentManager.LogLevel2.FAILED);
            }
            input = "";
        }
        return input;
    }

    private String fallbackIfEmpty(String input) {
        return TextUtils.isEmpty(input) ? ComponentManager.getDefaultValue() : input;
    }

    /**
     * Starts the worker thread at construction; if that fails, both fields are set to null and the
     * handler-dependent paths later return early or fail inside their catch blocks.
     */
    public RiskTokenManager() {
        try {
            workerThread = new HandlerThread(StringDecoder.decode("0405065B14180410", "wuuvwwvuu"));
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper(), this);
        } catch (Throwable t) {
            // 容错：工作线程创建失败时置空
            workerThread = null;
            workerHandler = null;
        }
    }

    /**
     * The static accessors let the anonymous listeners in startUpload reach instance state through
     * an explicit manager reference; setDeviceId also returns the value it stored.
     */
    public static String setDeviceId(RiskTokenManager manager, String deviceId) {
        manager.deviceId = deviceId;
        return deviceId;
    }

    public static void resetState(RiskTokenManager manager) {
        manager.resetUploadState();
    }

    public static long getUploadDuration(RiskTokenManager manager) {
        return manager.uploadDuration;
    }

    /**
     * 上传管线起始标志：防止上传请求重叠发起。
     */
    public final AtomicBoolean uploadInProgress = new AtomicBoolean(false);
    /**
     * Set at the start of each runUpload so the total run time stored at the end covers
     * collection, fetch and upload.
     */
    public long startTime;

    /**
     * 设备ID
     */
    public String deviceId = "";

    /**
     * 采集阶段耗时（毫秒）。
     */
    public long uploadDuration;

    /**
     * 单例获取。
     */
    public static RiskTokenManager getInstance() {
        // The first check avoids locking on every call; the second, under the class lock, stops
        // two threads from both creating an instance.
        if (instance == null) {
            synchronized (RiskTokenManager.class) {
                if (instance == null) {
                    instance = new RiskTokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在工作线程上并发执行采集、初始化会话并拉取 token，随后启动上传。
     */
    private void runUpload(int type) {
        try {
            // 若设备ID为空，尝试从本地存储中恢复
            if (deviceId.isEmpty()) {
                // A device id from an earlier run is restored only when none is held yet.
                deviceId = RemoteConfig.getInstance().getTruncatedStoredId();
            }

            startTime = SystemClock.elapsedRealtime();

            ComponentManager.setState(4, ComponentManager.LogLevel2.START);

            // 并发采集器编组
            List<InfoCollector> collectors = new ArrayList<>();
            collectors.add(deviceCollector);
            localCollector.reportInstallId();
            collectors.add(localCollector);
            collectors.add(configCollector);

            long stat = SystemClock.elapsedRealtime();
            // Holds the time the most recently finished collector completed; collection duration
            // is this value minus stat.
            final AtomicLong allDone = new AtomicLong(stat);

            // One count per collector (three here); each posted task counts down once whether or
            // not its collect succeeded.
            final CountDownLatch latch = new CountDownLatch(collectors.size());
            // With three collectors the phase is set from forCount(5).
            ComponentManager.setPhase(128, ComponentManager.LogLevel2.forCount(collectors.size() + 2));

            // 异步并发采集：每个采集器单独投递执行，并记录各自耗时
            for (final InfoCollector collector : collectors) {
                // Each collector runs on TaskRunner and stores its own elapsed milliseconds under
                // a key built from a fixed prefix plus collector.getKey().
                TaskRunner.post(() -> {
                    try {
                        long iStat = SystemClock.elapsedRealtime();
                        collector.collect();
                        long iUseTime = SystemClock.elapsedRealtime() - iStat;
                        ProviderStorage.putString(StringDecoder.decode("46363431473336323631354246344747", "wwvuuwwwu") + collector.getKey(), Long.toString(iUseTime));
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // Counting down after the catch means a collector that throws still releases
                    // the latch, so the wait below is not stretched to the full timeout.
                    latch.countDown();
                    allDone.set(SystemClock.elapsedRealtime());
                });
            }

            // Native session setup and the server token fetch run on this thread while the
            // collectors are still working.
            NativeBridge.initSession();

            // 服务器token拉取
            fetchRiskToken();

            // 等待采集完成，最长等待超时时长
            if (latch.getCount() > 0) {
                // await returns after the timeout even if collectors remain, and the run continues
                // with whatever has finished; if interrupted, the duration is fixed at the full
                // timeout, e.g. 3000 ms for a 3000 ms limit.
                long label = RiskSettings.getTimeoutMillis();
                try {
                    latch.await(label, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    allDone.set(stat + label);
                }
            }

            ComponentManager.setState(4, ComponentManager.LogLevel2.FINISH);
            LogUtils.logVerbose(StringDecoder.decode("4259", "vuuuuvvvw") + ComponentManager.getDefaultValue());

            // 采集阶段耗时：从采集开始到最后一个采集器结束
            uploadDuration = allDone.get() - stat;

            // Runs synchronously on this worker thread, so the total time stored below includes
            // the upload.
            startUpload(type);

            // 记录总耗时
            long iUseTime = SystemClock.elapsedRealtime() - startTime;
            ProviderStorage.putLong(StringDecoder.decode("0246", "vwuuuuwwv"), iUseTime);

        } catch (Throwable e) {
            // Any failure marks component 4 FAILED and clears uploadInProgress so a later
            // requestUpload can start again.
            ComponentManager.setState(4, ComponentManager.LogLevel2.FAILED);
            LogUtils.errorThrowable(e);
            resetUploadState();
        }
    }

    /**
     * 拉取风控 token 并处理网络响应。
     * 异常由外层 runUpload 的 try-catch 承接。
     * sessionId 保存到 RemoteConfig。
     */
    private void fetchRiskToken() {
        ComponentManager.setPhase(128, ComponentManager.LogLevel2.FETCH);

        // Only a native result with flags equal to 3 and a non-empty signature goes on to the
        // network; any other result is logged with its flags and the fetch ends.
        ParcelData riskTokenData = NativeBridge.queryData(65533);
        if (riskTokenData.flags != 3 || riskTokenData.signature == null || riskTokenData.signature.length <= 0) {
            LogUtils.logError(StringDecoder.decode("40434345454B", "vvvvvvuuu") + riskTokenData.flags);
            return;
        }

        byte[] tokenBytes = riskTokenData.signature;
        // Starts as "" so that an encoding failure leads to the empty check below and no request
        // is sent.
        String requestToken = "";
        try {
            // Base64 编码载荷
            requestToken = CryptoUtils.encodeBase64(tokenBytes);
        } catch (Throwable e) {
            LogUtils.errorThrowable(e);
        }

        LogUtils.logVerbose(StringDecoder.decode("404042454448", "vuwvwuuwu") + requestToken.length());

        if (TextUtils.isEmpty(requestToken)) {
            return;
        }

        // 发起网络请求
        ApiClient.getInstance().postDefault(new StringBody(requestToken), new RequestCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // The body is read once and reused for logging and parsing; a null or empty body
                // ends handling after the log line.
                String iResponse = response.readBody();

                LogUtils.logError(
                        StringDecoder.decode("41424244474F551448", "wwwwuuuwu")
                                + response.getStatusCode()
                                + StringDecoder.decode("5A561A4B", "vvvvvwwuu")
                                + (iResponse == null ? StringDecoder.decode("45", "uvwwvwwwu") : iResponse.length())
                );

                if (TextUtils.isEmpty(iResponse)) return;

                String requestResult;
                try {
                    // 解析服务器响应 JSON
                    JSONObject iJson = new JSONObject(iResponse);
                    // optString returns "" when the field is missing, which leads to the
                    // empty-result branch below.
                    requestResult = iJson.optString(StringDecoder.decode("12160317", "vwwvwvuuv"));

                    LogUtils.logError(StringDecoder.decode("41404046444D561148", "wuuuvwvuu") + requestResult.length());

                    // 空值快速兜底
                    if (TextUtils.isEmpty(requestResult)) {
                        // An empty result writes a fixed message into the config under a fixed key
                        // instead of calling native code.
                        RemoteConfig.getInstance().putString(StringDecoder.decode("1E151B1216131117071C041205100704", "uvwvuuvvw"), StringDecoder.decode("14181B131F105516071E570710020207190457121805020E5513160316", "wwuuvwuww"));
                        return;
                    }

                    // The server value is passed to native code 65532; its packageName field
                    // carries the value to store, and an empty one means nothing is saved.
                    ParcelData resultData = NativeBridge.createRequest(65532, requestResult);
                    LogUtils.logError(StringDecoder.decode("43404045454A", "uuuvwwvvv") + resultData.flags);

                    String maKey = resultData.packageName;
                    if (TextUtils.isEmpty(maKey)) {
                        return;
                    }

                    // flags 1 stores the value as the session id and flags 0 stores it under a
                    // config key; any other flags value discards it.
                    if (resultData.flags == 1) {
                        // flags 为 1：保存 SessionId
                        RemoteConfig.getInstance().setSessionId(maKey);
                    } else if (resultData.flags == 0) {
                        // flags 为 0：写入配置
                        RemoteConfig.getInstance().putString(StringDecoder.decode("1E07161913151010120705", "uwuuwvvww"), maKey);
                    }
                } catch (Throwable e) {
                    LogUtils.errorThrowable(e);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Stores the error as the code alone, or as the code, a separator and the message
                // when a message is present.
                RemoteConfig.getInstance().putString(StringDecoder.decode("1C151911151111130705", "wvuuvwvvu"),
                        code + (TextUtils.isEmpty(message) ? "" : StringDecoder.decode("5A", "vuuwwwvvu") + message));
                LogUtils.logError(StringDecoder.decode("40424046474C561648", "vwuuuvvuu") + code
                        + StringDecoder.decode("5A551A4B", "vuwvwuvwu")
                        + (message == null ? "" : message));
            }

            @Override
            public void onCancel() {
                
            }
        });
    }

    /**
     * 重置上传状态
     */
    private void resetUploadState() {
        // Clears the in-progress flag so the next requestUpload can queue work, and calls
        // logAssert when RiskTokenManager2 does not report success.
        LogUtils.logVerbose(StringDecoder.decode("011658104A", "vuuuwuuwu") + ComponentManager.getDefaultValue());
        uploadInProgress.set(false);
        if (!RiskTokenManager2.getInstance().isStatusSuccess()) {
            LogUtils.logAssert();
        }
    }

    /**
     * 启动上传流程
     */
    private void startUpload(int type) {
        // run() executes the fetcher on the caller's thread; only onError and onMessage reset
        // uploadInProgress, while onSuccess leaves it set.
        new RiskTokenFetcher(type, new DetectionListener() {
            @Override
            public void onSuccess() {
                ComponentManager.setState(8, ComponentManager.LogLevel2.START);

                // Native request codes 4095, 4219 and 4242 receive the stored id, the collection
                // duration and a flag read from RemoteConfig via consumeFlag.
                NativeBridge.createRequest(4095, RemoteConfig.getInstance().getTruncatedStoredId());

                // The duration is passed as decimal text, e.g. "1200" for 1200 ms.
                NativeBridge.createRequest(4219, "" + RiskTokenManager.getUploadDuration(RiskTokenManager.this));

                String receiverInfo = RemoteConfig.getInstance().consumeFlag(StringDecoder.decode("040D5B011F1810", "wwvuvuuwu"));
                // Only a non-empty flag is forwarded, after which a config key is set to null.
                if (!receiverInfo.isEmpty()) {
                    NativeBridge.createRequest(4242, receiverInfo);
                    RemoteConfig.getInstance().putString(StringDecoder.decode("040F5A011E1812", "wuwuwuwwv"), null);
                }

                DeviceTokenCollector tokenCollector = new DeviceTokenCollector();
                RemoteConfig.getInstance().setSessionIdAndReport(true, tokenCollector.getDeviceToken());
            }

            @Override
            public void onError(int code, String message) {
                // The error is cached as the session token so the next getRiskToken call appends
                // it; code 500 with message "x" becomes the code, a separator and "x".
                setSessionToken(code + (TextUtils.isEmpty(message) ? "" : StringDecoder.decode("5A", "vvwuvwwwv") + message));
                ComponentManager.setState(8, ComponentManager.LogLevel2.FAILED);
                LogUtils.logVerbose(StringDecoder.decode("4F5A", "wvuvwuwww") + code + StringDecoder.decode("5A", "vwwuvuvuw") + (TextUtils.isEmpty(message) ? "" : message));
                resetState(RiskTokenManager.this);
            }

            @Override
            public void onMessage(String message) {
                // A message marks completion: it becomes the device id, the cached error is
                // dropped, pending flags are reported and the in-progress flag is cleared.
                setDeviceId(RiskTokenManager.this, message);
                setSessionToken(null);
                RemoteConfig.getInstance().reportPendingFlags();
                ComponentManager.setState(8, ComponentManager.LogLevel2.FINISH);
                resetState(RiskTokenManager.this);
            }
        }).run();
    }

    /**
     * 根据 token 状态向工作线程投递会话状态消息。
     */
    private void postSessionState(String input) {
        try {

            // Does nothing while SdkCore reports it is disabled, so no upload can be started from
            // this path.
            if (!SdkCore.getInstance().isEnabled()) {
                return;
            }

            String flag;
            // Picks one of three state flags: empty id, id longer than 400 characters, or any
            // other id.
            if (TextUtils.isEmpty(input)) {
                flag = StringDecoder.decode("031E1A1047", "wwwuvwvvw");
            } else if (input.length() > 400) {
                flag = StringDecoder.decode("031E181244", "wwuwuuwwu");
            } else {
                flag = StringDecoder.decode("011F1B1344", "uvvvvvuvu");
            }

            // 通过 workerHandler 异步处理
            if (!workerHandler.hasMessages(msgSessionState)) {
                // A flag is dropped when a session-state message is already queued, so bursts of
                // getRiskToken calls cause at most one check.
                Message message = Message.obtain();
                message.what = msgSessionState;
                message.obj = flag;
                workerHandler.sendMessage(message);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Hands the lookup to RiskTokenManager2.runOnMain; an id already removed from pendingCallbacks
     * is skipped there.
     */
    private void dispatchTimeout(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        // 防御：如果回调已在正常流程中被处理（remove），completePending 直接跳过
        RiskTokenManager2 scheduler = RiskTokenManager2.getInstance();
        scheduler.runOnMain(() -> completePending(requestId));
    }

    /**
     * The lock is held only for the lookup and the removal, not while the callback runs; the
     * callback gets a freshly computed getRiskToken value.
     */
    private void completePending(String requestId) {
        RiskTokenRequest request;
        synchronized (pendingCallbacks) {
            request = pendingCallbacks.get(requestId);
        }
        if (request == null) {
            return;
        }
        if (request.getCallback() != null) {
            request.getCallback().onResult(getRiskToken());
        }
        synchronized (pendingCallbacks) {
            pendingCallbacks.remove(requestId);
        }
    }

    /**
     * 通过原生接口查询配置值，失败时返回空字符串。
     */
    public String getConfigValue(String auth) {
        // Native code 20483 must return flags 1 and a non-empty packageName; otherwise "" is
        // returned.
        ParcelData iRequest = NativeBridge.createRequest(20483, auth);
        String currentSessionToken = "";
        if (iRequest.flags == 1) {
            String maKey = iRequest.packageName;
            if (maKey != null && !maKey.isEmpty()) {
                currentSessionToken = iRequest.packageName;
            }
        }
        return currentSessionToken;
    }

    public void requestUpload(int type) {
        // The phase is reset to NONE even when the request is later skipped as a duplicate.
        ComponentManager.setPhase(128, ComponentManager.LogLevel2.NONE);

        // 防止重复发起上传
        boolean shouldSkip = uploadInProgress.getAndSet(true);
        if (shouldSkip) {
            return;
        }

        try {
            // 去重保护
            if (!workerHandler.hasMessages(msgStartUpload)) {
                Message message = Message.obtain();
                message.what = msgStartUpload;
                message.arg1 = type;
                workerHandler.sendMessage(message);
            }
        } catch (Throwable e) {
            // A failure while queuing clears the flag so uploads are not blocked for good.
            LogUtils.errorThrowable(e);
            resetUploadState();
        }
    }

    public void requestToken(SPSRiskTokenCallback callback, int requestType) {
        // Before RiskTokenManager2 reports started, or when native registration (code 59) fails,
        // the callback is answered at once with the current token.
        if (callback == null) {
            return;
        }

        // 未启动时直接返回当前 token
        RiskTokenManager2 initState = RiskTokenManager2.getInstance();
        if (!initState.isStarted()) {
            callback.onResult(getRiskToken());
            return;
        }

        RiskTokenRequest request = new RiskTokenRequest(callback, requestType);
        // 通过原生接口注册请求
        ParcelData registerResponse = NativeBridge.createRequest(59, request.getRequestId());
        // On success the request waits in pendingCallbacks and is answered when its delayed
        // message fires after request.getLimit() milliseconds.
        if (registerResponse.flags == 1) {
            // 注册成功：登记请求，超时后回调
            synchronized (pendingCallbacks) {
                pendingCallbacks.put(request.getRequestId(), request);
            }
            Message message = Message.obtain();
            message.what = msgRequestToken;
            message.obj = request.getRequestId();
            if (workerHandler != null) {
                workerHandler.sendMessageDelayed(message, request.getLimit());
            }
        } else {
            // 注册失败：直接返回当前 token
            callback.onResult(getRiskToken());
        }
    }

    /**
     * reason 为 0 时回调等待中的请求，否则触发强制上传。
     */
    public void dispatchUpload(String tag, int reason) {
        // reason 0 answers the pending request named by tag; any other reason queues a forced
        // upload.
        if (reason == 0) {
            dispatchTimeout(tag);
        } else {
            if (workerHandler != null) {
                workerHandler.sendEmptyMessage(msgForceUpload);
            }
        }
    }

    /**
     * Returns null when the worker thread could not be created.
     */
    public Looper getLooper() {
        if (workerHandler != null) {
            return workerHandler.getLooper();
        }
        return null;
    }

    public String resolveDeviceId(String tag) {
        // Falls back to the default value for an empty native result and never returns null.
        String snapshot = NativeBridge.fetchSignedToken(tag);
        if (TextUtils.isEmpty(snapshot)) {
            snapshot = ComponentManager.getDefaultValue();
        }
        return snapshot == null ? "" : snapshot;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Writes are synchronized while getSessionToken reads the volatile field without locking.
     */
    public synchronized void setSessionToken(String token) {
        this.sessionToken = token;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void removeCallbacks(Runnable runnable) {
        if (workerHandler != null && runnable != null) {
            workerHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Returns false without posting when there is no worker handler or the runnable is null.
     */
    public boolean post(Runnable runnable) {
        if (workerHandler != null && runnable != null) {
            workerHandler.post(runnable);
            return true;
        }
        return false;
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        if (workerHandler != null && runnable != null) {
            workerHandler.postDelayed(runnable, delayMillis);
            return true;
        }
        return false;
    }

    /**
     * 创建设备 token。
     */
    public String createDeviceToken() {
        // A new DeviceTokenCollector is created on every call, so no collected state is reused
        // between calls.
        DeviceTokenCollector infos = new DeviceTokenCollector();
        return infos.getDeviceToken();
    }
}
