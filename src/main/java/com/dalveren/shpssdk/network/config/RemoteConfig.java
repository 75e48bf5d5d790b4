package com.dalveren.shpssdk.network.config;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.network.ApiClient;
import com.dalveren.shpssdk.device.CryptoUtils;
import com.dalveren.shpssdk.device.DeviceInfo;
import com.dalveren.shpssdk.device.FileUtils2;
import com.dalveren.shpssdk.device.LogUtils;
import com.dalveren.shpssdk.device.ComponentManager;
import com.dalveren.shpssdk.device.ProviderStorage;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.timesync.TimeSyncManager;
import com.dalveren.shpssdk.ParcelData;
import com.dalveren.shpssdk.NativeBridge;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteConfig {
    public static volatile RemoteConfig instance;

    public final AtomicBoolean flagA = new AtomicBoolean(false);
    public final AtomicBoolean flagB = new AtomicBoolean(false);
    public final AtomicBoolean flagC = new AtomicBoolean(false);
    public volatile String currentSessionId;

    public final HashMap<String, String> configMap = new HashMap<String, String>();

    public final static String KEY_LAST_FETCH_TIME = StringDecoder.decode("040505291E1A0703", "wuvvuvuwu");
    public volatile long lastFetchTime = ProviderStorage.getLong(StringDecoder.decode("0607052A1D190401", "uwvuvuvuw"), 0L);

    public final static String KEY_LAST_CHECK_TIME = StringDecoder.decode("040605281E1A050501", "wvvwuvvwu");
    public final static String KEY_SESSION_ID = StringDecoder.decode("1C161B11161012", "wuwuuvuvu");
    public final static String KEY_FLAG_A = StringDecoder.decode("1E151911161112100507", "uvuuuwuuw");
    public final static String KEY_FLAG_B = StringDecoder.decode("1D05161B12141311130407", "vuuwvwuvv");
    public final static String KEY_FLAG_C = StringDecoder.decode("1D161B1214131016051F071205120705", "vuwvwuwwu");
    public final static String KEY_TOKEN = StringDecoder.decode("1C1614111204", "wwwwuwwvw");
    public final static String KEY_CACHE_TIMEOUT_SEC = StringDecoder.decode("011E1A1346", "uwwvwvvwu");
    public final static String KEY_EXPIRE_SEC = StringDecoder.decode("011C1B1347", "uuvvuwwuu");
    public final static String KEY_CHECK_INTERVAL_SEC = StringDecoder.decode("011E1B1244", "uwvwwwvuw");
    public final static String KEY_SWITCH_ENABLED = StringDecoder.decode("06015B1902", "uuvwvwvwu");
    public final static String KEY_ROUTE_LIST = StringDecoder.decode("06015A1D05", "uuwuvuvvw");
    public final static String KEY_NET_TIMEOUT = StringDecoder.decode("05035A0219", "vwwvvwvwv");
    public final static String KEY_RETRY_COUNT = StringDecoder.decode("04025B0416", "wvvvuuvwu");
    public final static String KEY_REQUEST_INTERVAL_MS = StringDecoder.decode("0503580501", "vwuwuvuvv");
    public final static String KEY_PAYLOAD = StringDecoder.decode("1D160615101205", "vwuvvuvuu");

    public final HashMap<String, String> secondaryConfigMap = new HashMap<String, String>();
    public final static String KEY_BATCH_SIZE = StringDecoder.decode("041E", "wwvwvuwwv");
    public final static String KEY_THREAD_COUNT = StringDecoder.decode("0613", "uvvwuvvwu");
    public final static String KEY_QUEUE_SIZE = StringDecoder.decode("0402", "wvvuuwuwu");
    public final static String KEY_SDK_VERSION = StringDecoder.decode("040D5B031E1A12", "wwvwwwwvu");

    public RemoteConfig() {
        parseIntoMap(configMap, ProviderStorage.getString(StringDecoder.decode("1D1714131005", "vvwuwvwwv"), ""));
        parseIntoMap(secondaryConfigMap, ProviderStorage.getString(StringDecoder.decode("1D160416101204", "vwwuvuwwv"), ""));
    }

    @SuppressWarnings("unchecked")
    public static <T> T getConfigValue(Map<String, String> map, String key, T defaultVal) {
        try {
            if (map != null && map.containsKey(key)) {
                String value = map.get(key);
                T result = defaultVal;
                if (value != null) {
                    // Non-numeric defaults take the stored string as it is
                    result = (T) value;
                    if (defaultVal instanceof Long) {
                        result = (T) Long.valueOf(Long.parseLong(value));
                    } else if (defaultVal instanceof Integer) {
                        result = (T) Integer.valueOf(Integer.parseInt(value));
                    } else if (defaultVal instanceof Float) {
                        result = (T) Float.valueOf(Float.parseFloat(value));
                    } else if (defaultVal instanceof Double) {
                        result = (T) Double.valueOf(Double.parseDouble(value));
                    }
                }
                return result;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return defaultVal;
    }

    private synchronized void parseIntoMap(final HashMap<String, String> mapper, final String rawString) {
        // Cleared first, so empty or unparsable input leaves the map empty rather than keeping
        // older entries.
        mapper.clear();

        if (TextUtils.isEmpty(rawString)) {
            return;
        }

        try {
            final String[] pairs = rawString.split(StringDecoder.decode("50", "vuvvvwvwu"));
            if (pairs.length <= 0) {
                return;
            }

            for (int idx = 0; idx < pairs.length; ++idx) {
                try {
                    final String pair = pairs[idx];
                    // String.split drops trailing empty strings, so a pair whose value is empty
                    // yields one part and is skipped. A repeated key keeps its last value.
                    final String[] splitter = pair.split(StringDecoder.decode("4A", "wuuuvvuvv"));
                    if (splitter.length != 2) {
                        continue;
                    }

                    final String key = splitter[0];
                    final String value = splitter[1];
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }

                    mapper.put(key, value);

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return;
    }

    public static String getAppPackageName(final boolean uppercase) {
        try {
            Context context = RiskTokenManager2.getInstance().getContext();

            if (null == context) {
                return "";
            }

            final String pkg = context.getPackageName();
            // Returns the hash of the case-folded package name, not the name itself, or "" when
            // there is no context or name.
            return TextUtils.isEmpty(pkg) ? "" : CryptoUtils.hashString(uppercase ? pkg.toUpperCase(): pkg.toLowerCase());

        } catch (Throwable ex) {
            LogUtils.warnThrowable(ex);
            ex.printStackTrace();
        }

        return "";
    }

    public static String getDeviceIdValue(final boolean uppercase) {
        // Hashes the case-folded base URL; an empty URL gives "" and so no storage key.
        final String baseUrl = ApiClient.getInstance().getBaseUrl();
        return TextUtils.isEmpty(baseUrl) ? "" : CryptoUtils.hashString(uppercase ? baseUrl.toUpperCase() : baseUrl.toLowerCase());
    }

    public static String getPrimaryFileName() {
        return StringDecoder.decode("44", "uuwuvwuvv") + getDeviceIdValue(false);
    }

    public static String getSecondaryFileName() {
        return StringDecoder.decode("45", "wwuuvuvuu") + getAppPackageName(false);
    }

    /**
     * Returns an existing file as is. A missing file is created only when create is true;
     * otherwise null. An empty id or any exception also gives null.
     */
    public static File getOrCreateFile(final boolean create, final File root, final boolean uppercase, final boolean secondary) {
        try {
            final String id = secondary ? getAppPackageName(uppercase) : getDeviceIdValue(uppercase);
            if (TextUtils.isEmpty(id)) {
                return null;
            }

            final File file = new File(root, id);
            if (file.exists()) {
                return file;
            }

            if (!create) {
                return null;
            }

            // The result of createNewFile is ignored; the file is returned whether or not this
            // call created it.
            file.createNewFile();
            return file;

        } catch (Throwable ignored) {
        }

        return null;
    }

    private void saveConfigToStorage(final String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Writes both encrypted entries and the lower-case files of both ids, the copies
        // loadStoredId reads first.
        NativeBridge.createRequest(4095,data);
        ProviderStorage.putEncryptedString(getPrimaryFileName(), data);
        ProviderStorage.putEncryptedString(getSecondaryFileName(), data);
        saveToFiles(data, false, false);
        saveToFiles(data, false, true);
    }

    /**
     * Reads only; returns "" when there is no context, no permission, no SDK dir, no asset dir or
     * no matching file.
     */
    public static String readFileContent(final boolean secondary, final boolean upper) {
        final Context ctx = RiskTokenManager2.getInstance().getContext();
        if (null == ctx) {
            return "";
        }

        if (!DeviceInfo.hasPermission(ctx, StringDecoder.decode("161B1104191E1359071207181F05041E1819592730373228322F2332273B373A2824233825343233", "wuuvvwwww"))) {
            return "";
        }

        final File sdkDir = DeviceInfo.getCachedDirectory();
        if (null == sdkDir) {
            return "";
        }

        final File assetDir = new File(sdkDir, StringDecoder.decode("1517161E0006", "wvuuuvuvu"));
        if (!assetDir.exists()) {
            return "";
        }

        final File file = getOrCreateFile(false, assetDir, upper, secondary);
        if (null != file) {
            return FileUtils2.readTextFile(assetDir, file.getName());
        }

        return "";
    }

    // Tries every stored copy in turn; a failing encrypted read reports and gives up with ""
    private String loadStoredId(boolean needsTruncate) {
        String stored = "";

        try {
            // A failing encrypted read returns "" at once without trying the remaining copies, and
            // leaves bit 1 << 4 at DEFAULT.
            stored = ProviderStorage.getDecryptedString(getPrimaryFileName(), "");
        } catch (Throwable ex) {
            try {
                LogUtils.errorThrowable(ex);
                ComponentManager.setLevel(1 << 4, ComponentManager.LogLevel2.DEFAULT);
                return "";
            } catch (Throwable ignored) {
                return stored;
            }
        }

        try {
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }

            stored = ProviderStorage.getString(getDeviceIdValue(false), "");
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }

            stored = readFileContent(false, false);
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }

            if (!needsTruncate) {
                stored = ProviderStorage.getString(getDeviceIdValue(true), "");
                if (!TextUtils.isEmpty(stored)) {
                    return stored;
                }

                stored = readFileContent(false, true);
                if (!TextUtils.isEmpty(stored)) {
                    return stored;
                }
            }

            try {
                stored = ProviderStorage.getDecryptedString(getSecondaryFileName(), "");
            } catch (Throwable ex) {
                LogUtils.errorThrowable(ex);
                ComponentManager.setLevel(1 << 4, ComponentManager.LogLevel2.DEFAULT);
                return "";
            }
        } catch (Throwable ex) {
            return stored;
        }

        try {
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }

            stored = ProviderStorage.getString(getAppPackageName(false), "");
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }

            stored = readFileContent(true, false);
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }

            if (!needsTruncate) {
                stored = ProviderStorage.getString(getAppPackageName(true), "");
                if (!TextUtils.isEmpty(stored)) {
                    return stored;
                }

                stored = readFileContent(true, true);
                if (!TextUtils.isEmpty(stored)) {
                    return stored;
                }
            }

        } catch (Throwable ignored) {
        }

        return stored;
    }

    private void persistSecondary(final String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Keys are the upper-case hashes, which loadStoredId reads only when needsTruncate is
        // false.
        ProviderStorage.putString(getDeviceIdValue(true), data);
        ProviderStorage.putString(getAppPackageName(true), data);
        saveToFiles(data, true, false);
        saveToFiles(data, true, true);
    }

    public static void saveToFiles(String data, final boolean uppercase, final boolean secondary) {
        final Context ctx = RiskTokenManager2.getInstance().getContext();
        if (null == ctx) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (!DeviceInfo.hasPermission(ctx, StringDecoder.decode("171B1204181F125B0713071B1F04051F1A195822243F233329302F22302438363A2926233927373132", "vuvvwvvuw"))) {
            return;
        }

        final File sdkDir = DeviceInfo.getCachedDirectory();
        if (null == sdkDir) {
            return;
        }

        final File assetDir = new File(sdkDir, StringDecoder.decode("1417161D0205", "vvuvwuuvw"));
        try {
            // The directory is created on demand; if it cannot be made, nothing is written.
            if (!assetDir.exists() && !assetDir.mkdirs()) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }

        final File file = getOrCreateFile(true, assetDir, uppercase, secondary);
        if (null != file) {
            FileUtils2.writeTextFile(assetDir, file.getName(), data);
        }
    }

    /**
     * Double-checked locking; instance is volatile so a fully built object is published to other
     * threads.
     */
    public static RemoteConfig getInstance() {
        if (null == instance) {
            synchronized (RemoteConfig.class) {
                if (null == instance) {
                    instance = new RemoteConfig();
                }
            }
        }

        return instance;
    }

    public String getStoredId() {
        return loadStoredId(false);
    }

    public String getTruncatedStoredId() {
        // Skips the upper-case keys and files, so only copies written by saveConfigToStorage are
        // read here.
        String id = loadStoredId(true);

        if (!TextUtils.isEmpty(id) && id.length() > 400) {
            // A level already set to DEFAULT by a failed encrypted read is kept, so ENABLED only
            // marks an over-long value from an otherwise good read.
            if (ComponentManager.getLevel(1 << 4) != ComponentManager.LogLevel2.DEFAULT) {
                ComponentManager.setLevel(1 << 4, ComponentManager.LogLevel2.ENABLED);
            }

            // Values longer than 400 chars are cut to their first 400; shorter ones are returned
            // unchanged.
            id = id.substring(0, 400);
        }

        return id;
    }

    public synchronized void setToken(String token) {
        ProviderStorage.putString(KEY_TOKEN, token);
        parseIntoMap(configMap, token);
    }

    public synchronized void setExtraInfo(String info) {
        ProviderStorage.putString(KEY_PAYLOAD, info);
        parseIntoMap(secondaryConfigMap, info);
    }

    public void setSessionId(String sessionId) {
        // An empty id is ignored so the stored one is kept.
        if (!TextUtils.isEmpty(sessionId)) {
            ProviderStorage.putString(KEY_SESSION_ID, sessionId);
        }
    }

    public synchronized void setLastCheckTime(long lastCheckTime) {
        // A non-positive time means "now" by the synced clock.
        ProviderStorage.putLong(KEY_LAST_CHECK_TIME, lastCheckTime <= 0 ? TimeSyncManager.getCurrentTimeMillis() : lastCheckTime);
    }

    public synchronized void setLastFetchTime(long time) {
        lastFetchTime = time;
        ProviderStorage.putLong(KEY_LAST_FETCH_TIME, lastFetchTime);
    }

    public String getSessionId() {
        // Persisted id; getCurrentSessionId returns the in-memory one, null until
        // setSessionIdAndReport runs.
        return ProviderStorage.getString(KEY_SESSION_ID, "");
    }

    public String getCurrentSessionId(){
        return currentSessionId;
    }

    public synchronized void setSessionIdAndReport(boolean isReportRequest, String sessionId){
        if(TextUtils.isEmpty(sessionId)){
            return;
        }

        // The in-memory id is updated before any storage write, so getCurrentSessionId sees it
        // even if a write fails.
        currentSessionId = sessionId;

        // Report requests write only the upper-case plain copies. Other requests write the
        // encrypted entries and lower-case files, then call the native bridge and log.
        if(isReportRequest){
            persistSecondary(sessionId);
        }else {
            saveConfigToStorage(sessionId);
            Context context = RiskTokenManager2.getInstance().getContext();
            String tips;
            if(null != context){
                String deviceId = DeviceInfo.getDeviceSerial(context);
                if(!TextUtils.isEmpty(deviceId)){
                    ParcelData create = NativeBridge.createRequest(58,sessionId + StringDecoder.decode("53", "uvwvvwwwv") + deviceId);

                    tips = StringDecoder.decode("404F4B", "uwvwwvvvu") + create.flags;
                } else {
                    tips = StringDecoder.decode("404E4B121107263D343004044C571E1B0601141A1A221E1A10551C065618031B1B551A0755131B06030E", "uvvvwwuuu");
                }
            } else {
                tips = StringDecoder.decode("424F48131107243F373205074D5714181902120F01571E045719031B1B", "wwuwwwwwv");
            }

            LogUtils.logError(tips);
        }
    }


    public int getThreadCount() {
        return getConfigValue(secondaryConfigMap, KEY_THREAD_COUNT, 5);
    }

    public int getQueueSize() {
        return getConfigValue(secondaryConfigMap, KEY_QUEUE_SIZE, 200);
    }

    public int getBatchSize() {
        return getConfigValue(secondaryConfigMap, KEY_BATCH_SIZE, 10);
    }

    public String getExtraInfo() {
        return ProviderStorage.getString(KEY_PAYLOAD, "");
    }

    public long getMaxCacheBytes() {
        final RemoteConfig rc = RemoteConfig.getInstance();
        // With defaults this is 10 * 5 * 200 * 2 = 20000, above the 10000 floor.
        final int capacity = rc.getBatchSize() * rc.getThreadCount() * rc.getQueueSize() * 2;
        return Math.max(Math.round(capacity), 10000L);
    }

    public boolean isCacheExpired() {
        // Never fetched means not expired.
        if (lastFetchTime <= 0) {
            return false;
        }

        // With the default 7200 s this is 7,200,000 ms after the last fetch.
        return TimeSyncManager.getCurrentTimeMillis() > (lastFetchTime + getCacheExpireMillis());
    }

    public boolean isSessionExpired() {
        if (lastFetchTime <= 0) {
            return false;
        }

        // Default 300 s gives 300,000 ms.
        final long sessionExpire = getConfigValue(configMap, KEY_CACHE_TIMEOUT_SEC, 5 * 60L) * 1000;
        return TimeSyncManager.getCurrentTimeMillis() > (lastFetchTime + sessionExpire);
    }

    public long getCacheExpireMillis() {
        return getConfigValue(configMap, KEY_EXPIRE_SEC, 2 * 60 * 60L) * 1000;
    }

    public boolean isCheckDue() {
        final long lastCheckTime = ProviderStorage.getLong(KEY_LAST_CHECK_TIME, 0);
        // Never checked means a check is due now.
        if (lastCheckTime <= 0) {
            return true;
        }

        // Default 5 s gives 5,000 ms.
        final long interval = getConfigValue(configMap, KEY_CHECK_INTERVAL_SEC, 5L) * 1000;
        return TimeSyncManager.getCurrentTimeMillis() > (lastCheckTime + interval);
    }

    public String[] getRouteList() {
        // Returns null, not an empty array, when no list is stored.
        String list = getConfigValue(configMap, KEY_ROUTE_LIST, "");
        if (TextUtils.isEmpty(list)) {
            return null;
        } else {
            try {
                return list.split(StringDecoder.decode("5A", "vvwwwvwvw"));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return null;
        }
    }

    public boolean isSwitchEnabled() {
        // Defaults to enabled; a non-numeric value also falls back to 1.
        return 1 == getConfigValue(configMap, KEY_SWITCH_ENABLED, 1);
    }

    public int getRequestIntervalMs() {
        int sanitize = getConfigValue(configMap, KEY_REQUEST_INTERVAL_MS, 60 * 1000);
        // Non-positive values fall back to 60,000 ms.
        return sanitize > 0 ? sanitize : 60 * 1000;
    }

    public int getRetryCount() {
        int back = getConfigValue(configMap, KEY_RETRY_COUNT, 3);
        // Zero retries is allowed; only negative values fall back to 3.
        return back >= 0 ? back : 3;
    }

    public int getNetTimeout() {
        int back = getConfigValue(configMap, KEY_NET_TIMEOUT, 10 * 1000);
        // Non-positive values fall back to 10,000 ms.
        return back > 0 ? back : 10 * 1000;
    }

    public void reportPendingFlags() {
        // Each pending flag blanks its stored value, so a later consumeFlag on that key returns
        // "".
        if (flagA.get()) {
            RemoteConfig.getInstance().putString(KEY_FLAG_A, null);
        }

        if (flagB.get()) {
            RemoteConfig.getInstance().putString(KEY_FLAG_B, null);
        }

        if (flagC.get()) {
            RemoteConfig.getInstance().putString(KEY_FLAG_C, null);
        }
    }

    /**
     * Returns the stored value for any key. For the three flag keys it also marks the flag so
     * reportPendingFlags blanks it later.
     */
    public String consumeFlag(String flagKey) {
        if (!TextUtils.isEmpty(flagKey)) {
            String flag = ProviderStorage.getString(flagKey, "");
            if (!TextUtils.isEmpty(flag)) {
                if (TextUtils.equals(flagKey, KEY_FLAG_B)) {
                    flagB.getAndSet(true);
                } else if (TextUtils.equals(flagKey, KEY_FLAG_A)) {
                    flagA.getAndSet(true);
                } else if (TextUtils.equals(flagKey, KEY_FLAG_C)) {
                    flagC.getAndSet(true);
                } else {
                    return flag;
                }

                return flag;
            }
        }

        return "";
    }

    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // A null value is stored as "", which readers treat as absent.
        ProviderStorage.putString(key, null == value ? "" : value);
    }
}
