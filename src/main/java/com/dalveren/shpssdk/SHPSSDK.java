/*
 * Serves as the public entry point: a lazily created singleton plus a Builder that copies its
 * settings into SdkCore.InitConfig and initializes SdkCore, with most instance methods forwarding
 * straight to SdkCore. The static genSign variants call NativeBridge.generateSign and turn its
 * JSON into a map of at most three entries, falling back to TokenUtil.buildHeaders with a code and
 * the key length on failure. getEnvInfo returns cached full info when present; otherwise it
 * collects synchronously and starts one background FullDataCollectTask that later fills the cache.
 * requestDefense signs a media type and content and copies every field of the JSON reply.
 */
package com.dalveren.shpssdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.concurrent.TaskScheduler;
import com.dalveren.shpssdk.device.ComponentManager;
import com.dalveren.shpssdk.device.DeviceInfo;
import com.dalveren.shpssdk.device.SdkCore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManager;

import org.json.JSONObject;

public class SHPSSDK {
    /**
     * volatile is needed so the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    public static volatile SHPSSDK instance;

    /**
     * Ensures the background collection task is started at most once per instance; it is never
     * reset, even if that task produces nothing.
     */
    public AtomicBoolean fullInfoStarted = new AtomicBoolean(false);
    public volatile String envInfo;

    public static SHPSSDK getInstance() {
        if (instance == null) {
            synchronized (SHPSSDK.class) {
                if (instance == null) {
                    instance = new SHPSSDK();
                }
            }
        }
        return instance;
    }

    public static class Builder {
        public Context context;
        public String api;
        public int appId;
        public SPSCallback callback;
        public boolean poll;
        public boolean pollFirstExecute;
        public long pollPeriodMillis;
        public final HashMap<String, String> crtMap = new HashMap<>();
        public final HashMap<String, String> httpHeaderMap = new HashMap<>();
        public KeyManager[] keyManagers = null;
        public boolean toggle;
        public boolean enableProcess;
        public Executor threadPool;

        /**
         * A null context leaves the field null; otherwise the application context is kept, falling
         * back to the given one when getApplicationContext returns null.
         */
        public Builder(Context context) {
            if (context == null) return;
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public Builder api(String api) {
            this.api = api;
            return this;
        }

        public Builder appId(int id) {
            this.appId = id;
            return this;
        }

        public Builder callback(SPSCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder poll(boolean poll) {
            this.poll = poll;
            return this;
        }

        public Builder pollFirstExecute(boolean firstExecute) {
            this.pollFirstExecute = firstExecute;
            return this;
        }

        public Builder pollPeriodMillis(long periodMillis) {
            this.pollPeriodMillis = periodMillis;
            return this;
        }

        /**
         * Empty or null keys or values are silently skipped; a repeated key overwrites the earlier
         * value.
         */
        public Builder crt(String key, String crt) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(crt)) return this;
            crtMap.put(key, crt);
            return this;
        }

        public Builder httpHeader(String key, String value) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                return this;
            this.httpHeaderMap.put(key, value);
            return this;
        }

        /**
         * Unlike httpHeader, entries are not checked individually, so empty values pass through
         * and existing keys are overwritten.
         */
        public Builder httpHeaders(Map<String, String> headers) {
            if (headers == null || headers.isEmpty()) return this;
            this.httpHeaderMap.putAll(headers);
            return this;
        }

        public Builder toggle(boolean toggle) {
            this.toggle = toggle;
            return this;
        }

        public Builder enableProcess(boolean enableProcess) {
            this.enableProcess = enableProcess;
            return this;
        }

        public Builder setThreadPool(Executor executor) {
            this.threadPool = executor;
            return this;
        }

        public Builder km(KeyManager... keyManager) {
            this.keyManagers = keyManager;
            return this;
        }

        /**
         * Fields map to config under different names: pollFirstExecute to sandbox, poll to debug,
         * pollPeriodMillis to timeoutMillis, toggle to checkProcess, api to appKey, crtMap to
         * params, appId to retryCount and enableProcess to enableLog.
         */
        public void build() {
            ComponentManager.setLogLevel(128, ComponentManager.LogLevel2.VERBOSE);
            SdkCore.InitConfig config = new SdkCore.InitConfig();
            config.context = context;
            config.callback = callback;
            config.sandbox = pollFirstExecute;
            config.debug = poll;
            config.timeoutMillis = pollPeriodMillis;
            config.checkProcess = toggle;
            config.appKey = api;
            config.params = crtMap;
            config.headers = httpHeaderMap;
            config.keyManagers = keyManagers;
            config.retryCount = appId;
            // Passes the executor as-is, null when setThreadPool was never called, and does so
            // before SdkCore.init runs.
            TaskScheduler.getInstance().setIoExecutor(threadPool);
            config.enableLog = enableProcess;
            SdkCore.getInstance().init(config);
        }
    }

    public void getRiskAsync(Context context, SPSResultCallback spsResultCallback) {
        SdkCore.getInstance().requestResult(context, spsResultCallback);
    }

    public void getRiskTokenAsync(Context context, SPSRiskTokenCallback spsRiskTokenCallback, int option) {
        SdkCore.getInstance().requestRiskToken(context, spsRiskTokenCallback, option);
    }

    /**
     * A null key makes getBytes throw, which is caught here, so the fallback map is built with
     * length 0.
     */
    public static Map<String, String> genSign(Context context, String key, int expirePolicy, boolean showFail) {
        try {
            return genSign(context, key.getBytes(StringDecoder.decode("2021315B4D", "uuwvuuvwv")), expirePolicy, showFail);
        } catch (Throwable  t) {

            return TokenUtil.buildHeaders(StringDecoder.decode("464442", "wuwvuwvwu"), null == key ? 0 : key.length());

        }
    }

    /**
     * Static synchronized on the class, so this and the byte-array genSignWithTimestamp never run
     * concurrently.
     */
    public static synchronized Map<String, String> genSign(Context context, byte[] key, int expirePolicy, boolean showFail) {
        try {
            // Passes timestamp 0 with the flag false; the timestamp variant passes the caller's
            // time with the flag true.
            String token = NativeBridge.generateSign(context, key, expirePolicy, 0L, false, showFail);
            return parseToMap(token);
        } catch (Throwable e) {
            ComponentManager.logException(e);
            String msg = e.getMessage();
            // One specific exception message selects a different fallback code; any other failure
            // gets the generic code, and both report the key's byte length, or 0 for null.
            if (!TextUtils.isEmpty(msg) && msg.contains(StringDecoder.decode("3B18571C180619131A10190314011F1A18571318021B1156131905551D1603145819171912592401071F1B115716181A5B061E1A06121059041D050506121C5B00010303030201025B0102020003020000",
                    "uwwuuvuvw"))) {
                return TokenUtil.buildHeaders(StringDecoder.decode("464445", "wuwvwvwuw"), key == null ? 0 : key.length);
            }
            return TokenUtil.buildHeaders(StringDecoder.decode("464744", "wvwvwuwvu"), key == null ? 0 : key.length);
        }
    }

    /**
     * Same conversion and fallback as the String genSign, using its own fallback code.
     */
    public static Map<String, String> genSignWithTimestamp(Context context, String key, int expirePolicy, long timestamp, boolean showFail) {
        try {
            return genSignWithTimestamp(context, key.getBytes(StringDecoder.decode("202230584F", "uvvuwwvvu")), expirePolicy, timestamp, showFail);
        } catch (Throwable  t) {

            return TokenUtil.buildHeaders(StringDecoder.decode("474742", "vvvwwwwuv"), null == key ? 0 : key.length());

        }
    }

    public static synchronized Map<String, String> genSignWithTimestamp(Context context, byte[] key, int expirePolicy, long user_time, boolean showFail) {
        try {
            String token = NativeBridge.generateSign(context, key, expirePolicy, user_time, true, showFail);
            return parseToMap(token);
        } catch (Throwable e) {
            ComponentManager.logException(e);

            String msg = e.getMessage();
            // Same fallback split as genSign, with codes of its own so the two paths stay
            // distinguishable.
            if (!TextUtils.isEmpty(msg) && msg.contains(StringDecoder.decode("3B18571F180519121A10190317011C1A1957131802181155131805551D1600145B19161912592402071C1B105716181A58061D1A07121059041E050606131C5B00010003000200025B0102010000020100",
                    "uwwvuuuww"))) {
                return TokenUtil.buildHeaders(StringDecoder.decode("474745", "vvuwuwvvv"), key == null ? 0 : key.length);
            }

            return TokenUtil.buildHeaders(StringDecoder.decode("474744", "vvuwvuwvv"), key == null ? 0 : key.length);
        }
    }

    public List<SPSType> getRiskSync(Context context) {
        return SdkCore.getInstance().getSupportedTypes(context);
    }

    public String getRiskToken(Context context) {
        return SdkCore.getInstance().getDeviceToken(context);
    }

    public String getSHPSECData(Context context, String key) {
        return getSHPSECData(context, key, false);
    }

    public String softTokenInit(String crt) {
        return SdkCore.getInstance().digest(crt);
    }

    public String getStatus() {
        return SdkCore.getInstance().getStatus();
    }

    public String getSoftToken(String value) {
        return SdkCore.getInstance().decodeString(value);
    }

    /**
     * Forwards only the context and key to getTokenByName; forceFull does not change the call.
     */
    public String getSHPSECData(Context context, String key, boolean forceFull) {
        return SdkCore.getInstance().getTokenByName(context, key);
    }

    /**
     * When the process name is known, the result is true only if it contains SdkService's simple
     * name; an empty name defers to CacheContentProvider.isInMainProcess.
     */
    public boolean isInSpspdtProcess(Context context) {
        String current = DeviceInfo.getProcessName(context);
        return !TextUtils.isEmpty(current) ? current.contains(SdkService.class.getSimpleName()) : CacheContentProvider.isInMainProcess(context);
    }

    public boolean isInitialised() {
        return SdkCore.getInstance().isEnabled();
    }

    /**
     * Null or empty input yields a single error entry. Invalid JSON adds a different error entry
     * after any fields already copied, so a partly parsed object produces a mixed map.
     */
    private Map<String, String> parseDefenseMap(String tokenStr) {
        Map<String, String> map = new Hashtable<>();
        if (tokenStr == null || tokenStr.isEmpty()) {
            map.put(StringDecoder.decode("0D5A06160758111C0D1812", "uwuwwuwuu"),
                    StringDecoder.decode("100E3D023F1C18123E18261E3935371E2F243C413E313B053E363D013E1D1A113F1E3F4E", "uwwuvvwuw"));
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(tokenStr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.getString(key));
            }
        } catch (Exception e) {
            map.put(StringDecoder.decode("0F580616055A131C0E1A10", "wuuwuwuuv"),
                    StringDecoder.decode("100F3F023F1C18123F18271C3935371E2F253C403C313F053E363C013F1F1A113F1E3F4F", "uvuuvvwuv"));
        }
        return map;
    }

    /**
     * Copies at most three fields, in JSONObject iteration order. Null or invalid input is
     * swallowed, returning whatever was copied so far, possibly an empty map.
     */
    public static Map<String, String> parseToMap(String tokenStr) {
        Map<String, String> map = new Hashtable<>();
        try {
            JSONObject jsonObject = new JSONObject(tokenStr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext() && map.size() < 3) {
                String key = keys.next();
                map.put(key, jsonObject.getString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    public String getEnvID(String key) {
        return SdkCore.getInstance().encryptString(key);

    }

    /**
     * Holds the context weakly so the queued task does not keep it alive; if it has been
     * collected, collectInfo receives null, and any throwable is swallowed.
     */
    public static class FullDataCollectTask extends AsyncTask {
        public WeakReference<Context> contextRef;

        public FullDataCollectTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            collectFullEnvInfo(contextRef.get());
            return null;
        }

        private void collectFullEnvInfo(Context context) {
            try {
                String info = TokenUtil.truncateValue(NativeBridge.collectInfo(context, false));
                // An empty or null result leaves the cache unset, and because fullInfoStarted
                // stays true, later getEnvInfo calls collect synchronously every time.
                if (info != null && info.length() > 0) {
                    getInstance().setFullEnvInfo(info);
                }
            } catch (Throwable e) {
            }
        }
    }

    public static String fetchEnvInfo(SHPSSDK spssdk, Context context, boolean forceFull) {
        return spssdk.collectEnvInfo(context, forceFull);
    }

    /**
     * On failure the exception message is returned in place of data, so callers cannot tell an
     * error from real info.
     */
    private String collectEnvInfo(Context context, boolean forceFull) {
        try {
            String src = NativeBridge.collectInfo(context, forceFull);
            return TokenUtil.truncateValue(src);
        } catch (Throwable e) {
            ComponentManager.logException(e);
            return e.getMessage();
        }
    }
    /**
     * The first call collects with forceFull true, flips fullInfoStarted and starts the task. A
     * second call before the task finishes collects again without a new task; once setFullEnvInfo
     * runs, the cached value is returned.
     */
    public String getEnvInfo(Context context) {
        try {
            if (envInfo != null && envInfo.length() > 0) {
                return envInfo;
            }
            String collectEnvInfo = collectEnvInfo(context, true);
            if (!fullInfoStarted.getAndSet(true)) {
                new FullDataCollectTask(context).execute();
            }
            return collectEnvInfo;
        } catch (Throwable e) {
            return e.getMessage();
        }
    }
    public void setFullEnvInfo(String info) {
        this.envInfo = info;
    }
    public String getShortToken() {
        return SdkCore.getInstance().getUniqueId();
    }

    public boolean plantSeed(String environment, String uri, String credential) {
        return SdkCore.getInstance().verify(environment, uri, credential);
    }

    /**
     * A null media type yields an empty map. getBytes uses the platform default charset, which is
     * UTF-8 on Android, and a failure yields a single error entry.
     */
    public Map<String, String> requestDefense(String mediaType, byte[] content) {
        Map<String, String> map = new Hashtable<>();
        if (mediaType == null) return map;
        try {
            String uniqueId = NativeBridge.generateSign(mediaType.getBytes(), content);
            return parseDefenseMap(uniqueId);
        } catch (Throwable  t) {
            map.put(StringDecoder.decode("0F5A0417055A111F0F1A12", "wwwvuwwvw"),
                    StringDecoder.decode("100C3F013E1F18123F18241C3A34341E2F253C433C3232063E363C013C1F19103C1E3F4F", "uuuvwuwuv"));
            return map;
        }
    }
}
