/*
 * Holds the process-wide endpoint strategy in memory and answers timing and retry questions from
 * it. One lazily created instance keeps the parsed MMSImgData. parseDefault builds that data from
 * the built-in JSON and also persists the raw text, while updateMemoryData installs new data and
 * forwards it to the registered callback. The simple getters read cached fields and fall back to
 * fixed numbers when nothing is cached or a read throws. getPlayConfig derives a MediaPlayConfig
 * from the image upload settings while holding the shared lock.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import app.debug.AppContextHolder;

import app.logging5.Logger2;

import endpoint.EndPointNetClient;

import org.json.JSONObject;

import storage.EndPointStorage;

import app.endpoint.MmsConfigManager;

@Keep
public class EndRetriverCache {
    public static final String TAG = "EndRetriverCache";
        /**
         * Built-in strategy in a response envelope of code, msg and data; parseDefault maps only
         * the data object into MMSImgData, so code and msg are never read here.
         */
        public static final String DEFAULT_STRATEGY_STRING = "{\n" +
            "\t\"code\": 0,\n" +
            "\t\"msg\": \"Success\",\n" +
            "\t\"data\": {\n" +
            "    \"ver\":1,\n" +
            "    \"endpoint_cron\":{\n" +
            "        \"pull_time\":0,\n" +
            "        \"interval\":3600000,\n" +
            "        \"ttl\":5400000,\n" +
            "        \"network_switch_delay\":5000,\n" +
            "        \"max_retry_count\":5,\n" +
            "        \"fail_retry_period\":60000\n" +
            "    },\n" +
            "    \"md5s\":{\n" +
            "        \"core_player\":\"b320601c364b4b5d7addeb2348991600\",\n" +
            "        \"mms_image\":\"60b1315bb7352d7e5665b86bf417b8e3\",\n" +
            "        \"mms_vod\":\"83906596171c59e082ac182309e9d1ad\",\n" +
            "        \"rtc\":\"5bfdccefa64ad48fe7ec78944e71f7dd\",\n" +
            "  \"livelog\":\"ba8b9f77aa4e32f23ef7e7e639c9100df91\",\n" +
            "  \"upload\":\"fddc13b22e37a30c9147e0ab1dbe128b\"\n" +
            "    },\n" +
            "    \"mms_image\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "            \"api_timeout\":4000,\n" +
            "            \"configs\":{\n" +
            "                \"100\":{\n" +
            "                    \"compress\":{\n" +
            "                        \"quality\":100,\n" +
            "                        \"scale\":1,\n" +
            "                        \"type\":0\n" +
            "                    },\n" +
            "                    \"endpoint\":{\n" +
            "                        \"default_suffix\":\"\",\n" +
            "                        \"domains\":[\n" +
            "        \"mms.img.media.example\"\n" +
            "  ],\n" +
            "                        \"extend_suffix\":\"\"\n" +
            "                    },\n" +
            "                    \"upload\":{\n" +
            "                        \"backoff_time\":50,\n" +
            "                        \"concurrency\":3,\n" +
            "                        \"default_img_count\":3,\n" +
            "                        \"retry_count\":2,\n" +
            "                        \"slice\":5242880\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            \"ver\":1\n" +
            "        }\n" +
            "    },\n" +
            "     \"mms_vod\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "            \"bandwidth_threshold\":[\n" +
            "                {\n" +
            "                    \"max\":2999,\n" +
            "                    \"max_bitrate\":550000,\n" +
            "                    \"min\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"max\":4999,\n" +
            "                    \"max_bitrate\":650000,\n" +
            "                    \"min\":3000\n" +
            "                },\n" +
            "                {\n" +
            "                    \"max\":9999999,\n" +
            "                    \"max_bitrate\":1000000,\n" +
            "                    \"min\":5000\n" +
            "                }\n" +
            "            ],\n" +
            "            \"decode_method\":0,\n" +
            "            \"endpoint\":\"https://play.vod.media.example\",\n" +
            "            \"ver\":1,\n" +
            "            \"video_codec\":\"H264\",\n" +
            "            \"video_codec_max_defn\":\"V720P\"\n" +
            "        }\n" +
            "    },\n" +
            "     \"core_player\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "    \"H264_sdk_type\":{\n" +
            "        \"0\":0\n" +
            "    },\n" +
            "    \"H265_sdk_type\":{\n" +
            "        \"0\":0\n" +
            "    },\n" +
            "    \"bitrate_stats\":{\n" +
            "        \"dot_interval\":2,\n" +
            "        \"report_interval\":30\n" +
            "    },\n" +
            "    \"default_sdk_type\":{\n" +
            "        \"0\":0\n" +
            "    },\n" +
            "    \"enable_rtl\":false,\n" +
            "    \"enable_view_hw\":false,\n" +
            "    \"hd_enable\":{\n" +
            "        \"H264\":1,\n" +
            "        \"H265\":1,\n" +
            "        \"default\":1\n" +
            "    },\n" +
            "    \"report_level\":3\n" +
            "}\n" +
            "    },\n" +
            "    \"rtc\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "            \"enable_rtl\":false\n" +
            "        }\n" +
            "    },\n" +
            "    \"livelog\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "            \"log_enabled\":false\n" +
            "        }\n" +
            "    },\n" +
            "    \"upload\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "             \"protocol\":{\n" +
            "                 \"shopeeuss\":\"http\",\n" +
            "                  \"wscloud\":\"http\",\n" +
            "                  \"awscloud\":\"http\"\n" +
            "                          }\n" +
            "        }\n" +
            "    }\n" +
            "}\n" +
            "}";
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile EndRetriverCache sInstance;

    /**
     * Current strategy, null until updateMemoryData or setCacheData runs; every getter below
     * treats null as a reason to return its fallback.
     */
    public MMSImgData cacheData;
    /**
     * Guards the cacheData swap in updateMemoryData and the multi-step read in getPlayConfig; the
     * single-field getters read without it.
     */
    public Object lock = new Object();
    /**
     * Marks an endpoint request as in progress; here it is only set and read through its
     * accessors, and volatile makes a change on one thread visible to others.
     */
    public volatile boolean isInRequestingEndPointData = false;
    /**
     * Listener told of each updateMemoryData call; while it is null, updates are stored without
     * notice.
     */
    public EndPointNetClient.EndPointCallback iGetEndPointCall;

    public MMSImgData getCacheData() {
        return cacheData;
    }

    /**
     * The unsynchronized null test keeps later calls lock-free, and the second test inside the
     * class lock stops two racing threads from each creating an instance.
     */
    public static EndRetriverCache getInstance() {
        if (sInstance == null) {
            synchronized (EndRetriverCache.class) {
                if (sInstance == null) {
                    sInstance = new EndRetriverCache();
                }
            }
        }
        return sInstance;
    }

    // Persists the built-in default strategy and parses its "data" section.
    public static MMSImgData parseDefault() {
        Logger2.info(TAG, "parseDefault：" + DEFAULT_STRATEGY_STRING);
        Gson gson = new Gson();
        try {
            // Persisting the text and handing it to MmsConfigManager happen before parsing; a
            // failure in either is only printed, so the parse below still runs.
            EndPointStorage.saveCacheData(AppContextHolder.getContext(), DEFAULT_STRATEGY_STRING);
            MmsConfigManager.getInstance().setConfigContent(DEFAULT_STRATEGY_STRING);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MMSImgData mmsImgData = null;
        try {
            JSONObject jsonObject = new JSONObject(DEFAULT_STRATEGY_STRING);
            // optString returns the nested data object as JSON text, which Gson then maps; if data
            // were absent the method would return null.
            if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
                MMSImgData parsed = gson.fromJson(jsonObject.optString("data"), MMSImgData.class);
                // Any exception here, for example when endPointData did not map, is caught below
                // and leaves the result null, so callers must handle a null return.
                Logger2.info(TAG, parsed.endPointData.network_switch_delay + " ");
                mmsImgData = parsed;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return mmsImgData;
    }

    /**
     * Both the instance monitor and lock are held, so the swap and the callback form one step
     * relative to getPlayConfig; the callback runs on the caller's thread while both are held.
     */
    public synchronized void updateMemoryData(int cacheCode, MMSImgData data) {
        synchronized (lock) {
            Logger2.info(TAG, "updateMemoryData " + cacheCode);
            cacheData = data;
            if (iGetEndPointCall != null) {
                iGetEndPointCall.onSuccess(cacheCode, data);
            }
        }
    }

    /**
     * Returns the cached field when present; a Throwable such as a NullPointerException from a
     * missing endPointData is logged and yields the default of 60000, which equals
     * fail_retry_period in the built-in strategy.
     */
    public int getNetworkFailRetryPeriod() {
        int defaultV = 60000;
        if (cacheData != null) {
            try {
                return cacheData.endPointData.fail_retry_period;
            } catch (Throwable th) {
                Logger2.error(TAG, "getNetworkFailRetryPeriod exception");
            }
        }
        return defaultV;
    }

    /**
     * Falls back to 5, the same as max_retry_count in the built-in strategy.
     */
    public int getNetworkFailRetryCount() {
        int ret = 5;
        if (cacheData != null) {
            try {
                return cacheData.endPointData.max_retry_count;
            } catch (Throwable th) {
                Logger2.error(TAG, "getNetworkFailRetryCount exception");
            }
        }
        return ret;
    }

    /**
     * Falls back to 5000, the same as network_switch_delay in the built-in strategy.
     */
    public long getNetworkSwitchDelayTime() {
        long time = 5000l;
        if (cacheData != null) {
            try {
                return cacheData.endPointData.network_switch_delay;
            } catch (Throwable th) {
                Logger2.error(TAG, "getNetworkSwitchDelayTime exception");
            }

        }
        return time;
    }

    public long getIntervalTime() {
        // The fallback of 180000 differs from the built-in interval of 3600000, so the result
        // depends on whether any strategy has been cached.
        long time = 180000l;
        if (cacheData != null) {
            try {
                return cacheData.endPointData.interval;
            } catch (Throwable th) {
                Logger2.error(TAG, "getIntervalTime exception");
            }
        }
        return time;
    }

    /**
     * True once more than interval has passed since pull_time. With nothing cached, pullTime 0 and
     * interval 60000 give true for any clock value past 60000. With the built-in strategy,
     * pull_time 0 and interval 3600000 also give true, so a freshly parsed default always asks for
     * a pull.
     */
    public boolean needPullData() {
        long interval = 60000l;
        long pullTime = 0;
        if (cacheData != null) {
            interval = cacheData.endPointData.interval;
            pullTime = cacheData.endPointData.pull_time;
        }
        return System.currentTimeMillis() - pullTime > interval;
    }

    public boolean isInRequestingEndPointData() {
        return isInRequestingEndPointData;
    }

    public void setInRequestingEndPointData(boolean inRequestingEndPointData) {
        isInRequestingEndPointData = inRequestingEndPointData;
    }

    public EndPointNetClient.EndPointCallback getiGetEndPointCall() {
        return iGetEndPointCall;
    }

    public void setiGetEndPointCall(EndPointNetClient.EndPointCallback iGetEndPointCall) {
        this.iGetEndPointCall = iGetEndPointCall;
    }

    public void setCacheData(MMSImgData cacheData) {
        this.cacheData = cacheData;
    }

    /**
     * Uses the upload settings under config key 100 only when every link in the chain is non-null,
     * and the lock keeps cacheData from changing between these checks and the reads. With the
     * built-in strategy this gives retry_count 2 and api_timeout 4000.
     */
    public MediaPlayConfig getPlayConfig() {
        synchronized (lock) {
            if (cacheData != null && (cacheData.mmsImg != null) && (cacheData.mmsImg.data != null) && (
                cacheData.mmsImg.data.configs != null) &&
                (cacheData.mmsImg.data.configs.get(100) != null) &&
                (cacheData.mmsImg.data.configs.get(100).upload != null)) {
                MediaPlayConfig config = new MediaPlayConfig();
                config.setAddrRetryTimes(cacheData.mmsImg.data.configs.get(100).upload.retry_count);
                config.setAddTimeout(cacheData.mmsImg.data.api_timeout);
                return config;
            } else {
                // Fallback when any link is missing: a timeout of 3000 and 2 retries.
                MediaPlayConfig config = new MediaPlayConfig();
                config.setAddTimeout(3000);
                config.setAddrRetryTimes(2);
                return config;
            }
        }
    }
}
