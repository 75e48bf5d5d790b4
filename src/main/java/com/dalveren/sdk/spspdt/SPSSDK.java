/*
 * Wraps a newer SDK behind older names: Builder gathers settings into public fields, and build()
 * copies them onto a fresh SHPSSDK.Builder, while the instance methods call SHPSSDK.getInstance()
 * and return its results. Risk results arrive as the newer SDK's SPSType and are turned into this
 * package's SPSType by constant name, so any name with no match here makes valueOf throw
 * IllegalArgumentException. SPSSDK itself keeps no state beyond its singleton; configuration and
 * results live in SHPSSDK.
 */
package com.dalveren.sdk.spspdt;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.SHPSSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManager;

/**
 * Deprecated facade that forwards every call to {@link SHPSSDK}.
 */
@Deprecated
public class SPSSDK {

    /**
     * Setters store values and return this for chaining. Nothing reaches the newer SDK until
     * build() is called, and every field is public, so it can also be set directly.
     */
    @Deprecated
    public static class Builder {

        /**
         * Certificate entries are keyed by the first crt() argument; a repeated key replaces the
         * earlier value.
         */
        public final HashMap<String, String> crtParams = new HashMap<>();
        /**
         * Holds headers from httpHeader() and httpHeaders(); a later put of the same name wins.
         */
        public final HashMap<String, String> httpHeaders = new HashMap<>();
        public Context context;
        public SPSCallback callback;
        public String api;
        /**
         * Stays null unless km() is called, and is passed on to SHPSSDK.Builder as it stands.
         */
        public KeyManager[] keyManagers = null;
        public boolean toggle;
        public long pollPeriodMillis;
        public boolean poll;
        public boolean pollFirstExecute;
        public Executor threadPool;
        public int appId;
        public boolean processEnabled;


        /**
         * @param context The original context or Application Context is recommended
         */
        public Builder(Context context) {
            // A null context leaves the field null, and build() still hands that null to
            // SHPSSDK.Builder.
            if (context == null) {
                return;
            }
            // Keeping the application context stops the builder from holding an Activity. The
            // given context is kept only when getApplicationContext() returns null.
            Context applicationContext = context.getApplicationContext();
            this.context = applicationContext != null ? applicationContext : context;
        }

        public Builder pollFirstExecute(boolean poll) {
            this.pollFirstExecute = poll;
            return this;
        }

        /**
         * @return SPSSDK Builder
         */
        public Builder pollPeriodMillis(long second) {
            // Stored unchanged whatever the parameter name, and passed to
            // SHPSSDK.Builder.pollPeriodMillis().
            this.pollPeriodMillis = second;
            return this;
        }

        /**
         * Periodic polling of SPS results.
         * @param poll true: open
         *
         * @return SPSSDK Builder
         */
        public Builder poll(boolean poll) {
            this.poll = poll;
            return this;
        }

        /**
         * The API address configured for the server
         *
         * @param host
         * @return SPSSDK Builder
         */
        public Builder api(String host) {
            this.api = host;
            return this;
        }

        /**
         * Callbacks for SPS
         *
         * @param callback
         * @return SPSSDK Builder
         */
        public Builder callback(SPSCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Whether the switch is turned on or not。Default:false
         *
         * @param toggle
         * @return SPSSDK Builder
         */
        public Builder toggle(boolean toggle) {
            this.toggle = toggle;
            return this;
        }

        /**
         * Adds a certificate entry; ignored when either value is empty.
         *
         * @param key1
         * @param key2
         * @return SPSSDK Builder
         */
        public Builder crt(String key1, String key2) {
            // TextUtils.isEmpty rejects both null and "", so crt(null, "x") and crt("a", "") add
            // nothing.
            if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)) {
                crtParams.put(key1, key2);
            }
            return this;
        }

        /**
         * Add your own HTTP header,you can use this add HTTP header request request ，such as 'Authorization' header.
         *
         * @param key1
         * @param key2
         * @return SPSSDK Builder
         */
        public Builder httpHeader(String key1, String key2) {
            if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)) {
                httpHeaders.put(key1, key2);
            }
            return this;
        }

        /**
         * @param headers
         * @return SPSSDK Builder
         */
        public Builder httpHeaders(Map<String, String> headers) {
            // Unlike httpHeader(), entries are not checked for empty names or values here. putAll
            // copies them all and overwrites same-named headers.
            if (headers != null && !headers.isEmpty()) {
                httpHeaders.putAll(headers);
            }
            return this;
        }

        /**
         * Key managers used for HTTPS access.
         *
         * @param keyManagers
         * @return SPSSDK Builder
         */
        public Builder km(KeyManager... keyManagers) {
            // Varargs: km() with no arguments stores an empty array, not null, and the array
            // reference itself is kept.
            this.keyManagers = keyManagers;
            return this;
        }

        /**
         * Executor handed on to the SDK.
         *
         * @param threadPool
         * @return SPSSDK Builder
         */
        public Builder setThreadPool(Executor threadPool) {
            this.threadPool = threadPool;
            return this;
        }

        /**
         * Apps are distinguished by their app id
         *
         * @param appId
         * @return SPSSDK Builder
         */
        public Builder appId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder enableProcess(boolean process) {
            this.processEnabled = process;
            return this;
        }

        /**
         * Passes this configuration on to {@link SHPSSDK.Builder} and builds it.
         */
        public void build() {
            SHPSSDK.Builder spssdkBuilder = new SHPSSDK.Builder(context);

            // Without a callback no adapter is registered, so the newer SDK gets no callback from
            // this builder.
            if (callback != null) {
                spssdkBuilder.callback(new com.dalveren.shpssdk.SPSCallback() {
                    @Override
                    public void isReady(boolean b) {
                        // The adapter reads the builder's callback field at event time. Setting it
                        // to null after build() silences events, and assigning another callback
                        // redirects them.
                        if (callback != null) {
                            callback.isReady(b);
                        }
                    }

                    @Override
                    public void pollResult(com.dalveren.shpssdk.SPSType spsTypes) {
                        if (callback != null) {
                            // Maps by constant name; a null type is passed through as null.
                            callback.pollResult(spsTypes == null ? null : SPSType.valueOf(spsTypes.name()));
                        }
                    }

                    @Override
                    public void spsLog(int i, String s) {
                        if (callback != null) {
                            callback.spsLog(i, s);
                        }
                    }

                    @Override
                    public void onGetRiskTokenSuccess(String deviceFingerPrint) {
                        if (callback != null) {
                            // The newer SDK's risk-token events are delivered under the older
                            // device-fingerprint names.
                            callback.onGetDeviceFingerprintSuccess(deviceFingerPrint);
                        }
                    }

                    @Override
                    public void onGetRiskTokenFail(int i, String s) {
                        if (callback != null) {
                            callback.onGetDeviceFingerprintFail(i, s);
                        }
                    }

                    @Override
                    public void onVerifyCertificationFail(String s) {
                        if (callback != null) {
                            callback.onVerifyCertificationFail(s);
                        }
                    }
                });
            }
            spssdkBuilder.pollFirstExecute(pollFirstExecute);
            spssdkBuilder.poll(poll);
            spssdkBuilder.pollPeriodMillis(pollPeriodMillis);
            spssdkBuilder.toggle(toggle);
            // api is passed even when null. Crt entries, by contrast, are replayed one by one and
            // only when present.
            spssdkBuilder.api(api);
            if (!crtParams.isEmpty()) {
                Set<Map.Entry<String, String>> entries = crtParams.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    spssdkBuilder.crt(entry.getKey(), entry.getValue());
                }
            }
            // The whole header map is passed on, even when it is empty.
            spssdkBuilder.httpHeaders(httpHeaders);
            spssdkBuilder.km(keyManagers);
            spssdkBuilder.appId(appId);
            spssdkBuilder.setThreadPool(threadPool);
            spssdkBuilder.enableProcess(processEnabled);
            // Each build() call makes a new SHPSSDK.Builder from the current field values.
            spssdkBuilder.build();
        }
    }


    /**
     * volatile makes the instance written inside the lock visible, fully constructed, to threads
     * that read it without locking.
     */
    public static volatile SPSSDK instance;

    @Deprecated
    public static SPSSDK getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists. The second check inside the lock stops two threads that both saw null from
        // creating two instances.
        if (null == instance) {
            synchronized (SPSSDK.class) {
                if (null == instance) {
                    instance = new SPSSDK();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public String getSoftToken(String alleviateStr) {
        return SHPSSDK.getInstance().getSoftToken(alleviateStr);
    }

    @Deprecated
    public boolean plantSeed(String appSign, String appId, String indonesian) {
        return SHPSSDK.getInstance().plantSeed(appSign, appId, indonesian);
    }

    public String getShortToken() {
        return SHPSSDK.getInstance().getShortToken();
    }

    @Deprecated
    public String getSHPSECData(Context context, String data, boolean longData) {
        return SHPSSDK.getInstance().getSHPSECData(context, data, longData);
    }

    @Deprecated
    public String getSHPSECData(Context context, String data) {
        // longData defaults to false.
        return getSHPSECData(context, data, false);
    }

    public String getEnvID(String txt) {
        return SHPSSDK.getInstance().getEnvID(txt);
    }

    @Deprecated
    public String getStatus() {
        return SHPSSDK.getInstance().getStatus();
    }

    @Deprecated
    public void getRiskAsync(Context context, SPSResultCallback callback) {
        // Converts the newer list before handing it on; with a null callback the result is
        // dropped.
        SHPSSDK.getInstance().getRiskAsync(context, spsTypes -> {
            if (callback != null) {
                List<SPSType> spsTypeList = toSpsTypes(spsTypes);
                callback.result(spsTypeList);
            }
        });
    }

    @Deprecated
    public List<SPSType> getRisk() {
        // Same as getRiskSync but with a null context. Returns an empty list, never null, when the
        // newer SDK returns null.
        List<com.dalveren.shpssdk.SPSType> risk = SHPSSDK.getInstance().getRiskSync(null);
        ArrayList<SPSType> spsTypes = new ArrayList<>();
        if (risk != null) {
            for (com.dalveren.shpssdk.SPSType spsType : risk) {
                spsTypes.add(SPSType.valueOf(spsType.name()));
            }
        }
        return spsTypes;
    }

    @Deprecated
    public List<SPSType> getRiskSync(Context context) {
        List<com.dalveren.shpssdk.SPSType> risk = SHPSSDK.getInstance().getRiskSync(context);
        ArrayList<SPSType> spsTypes = new ArrayList<>();
        if (risk != null) {
            for (com.dalveren.shpssdk.SPSType spsType : risk) {
                spsTypes.add(SPSType.valueOf(spsType.name()));
            }
        }
        return spsTypes;
    }

    @Deprecated
    public String getDeviceFingerPrint(Context context) {
        // The device fingerprint here is the newer SDK's risk token.
        return SHPSSDK.getInstance().getRiskToken(context);
    }

    @Deprecated
    public boolean isInSpspdtProcess(Context context) {
        return SHPSSDK.getInstance().isInSpspdtProcess(context);
    }

    @Deprecated
    public boolean isInitialised() {
        return SHPSSDK.getInstance().isInitialised();
    }

    @Deprecated
    public String softTokenInit(String info) {
        return SHPSSDK.getInstance().softTokenInit(info);
    }

    /**
     * Used by getRiskAsync. Returns a new mutable list in input order, empty for null input; for
     * example, the newer [ROOT, HOOK] becomes this package's [ROOT, HOOK].
     */
    private List<SPSType> toSpsTypes(List<com.dalveren.shpssdk.SPSType> risk) {
        List<SPSType> spsTypes = new ArrayList<>();
        if (risk != null) {
            for (com.dalveren.shpssdk.SPSType spsType : risk) {
                spsTypes.add(SPSType.valueOf(spsType.name()));
            }
        }
        return spsTypes;
    }

}
