/*
 * Gson-mapped signature data: upload image ids, per-service signatures, a token time window, and
 * optional extra image ids and image fingerprints. decrypt replaces the service tokens and access
 * keys in place. generateLocalEntity packs the extra ids and the same services list into a
 * LocalUploadSignatureInfo. SignatureBuilder merges such local records back into a new instance.
 */
package com.dalveren.sz.picuploadsdk.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util2.CipherUtils;
import app.logging4.LogFacade;
import com.google.gson.annotations.SerializedName;

@Keep
public class UploadSignatureInfo implements Serializable {

    public static final String TAG = "UploadSignatureInfo";

    /**
     * 图片id
     */
    @SerializedName("img_ids")
    public final String[] mImgIds;

    /**
     * 后台所有业务对应的token
     */
    public final List<SignatureBean> services;

    public final long expire;

    @SerializedName("additional_img_ids")
    @Nullable
    public final String[] additionalImgIds;

    public long tokenStartTime;

    @SerializedName("fingerprint_infos")
    @Nullable
    public final List<FingerPrintInfo> fingerPrintInfos;

    public HashMap<String, FingerPrintInfo> hitFingerPrintInfoHashMap;

    /**
     * Takes expireTime before startTime, the reverse of LocalUploadSignatureInfo's constructor.
     * Instances built here always have null fingerPrintInfos and additionalImgIds, so
     * generateLocalEntity and getHitFingerPrintInfoHashMap return null for them.
     */
    public UploadSignatureInfo(@NonNull String[] imgIds,
                                     @NonNull List<SignatureBean> services,
                                     long expireTime,
                                     long startTime
    ) {
        this.mImgIds = imgIds;
        this.services = services;
        this.expire = expireTime;
        this.tokenStartTime = startTime;
        fingerPrintInfos = null;
        additionalImgIds = null;
    }

    /**
     * Decrypts each service's token and access key with key and overwrites both. It returns false
     * if any token decrypts to null, but a null access key leaves the result unchanged. The loop
     * keeps going after a failure. Since values are replaced in place, a second call would decrypt
     * already decrypted text.
     */
    public boolean decrypt(String key) throws Exception {
        boolean decryptSuccess = true;
        for (int i = 0; i< services.size(); i++) {
            String encryptedToken = services.get(i).getToken();
            LogFacade.trace(TAG, "TOKEN: " + encryptedToken);
            String decryToken = CipherUtils.decrypt(encryptedToken, key);
            LogFacade.trace(TAG, "TOKEN new: " + (decryToken == null ? "null" : "***"));
            if (decryToken == null) {
                decryptSuccess = false;
            }
            services.get(i).setToken(decryToken);
            //解码 s3服务下的AccessKey
            String encryptedS3AccessKey = services.get(i).getAccessKey();
            String decryS3AccessKey = CipherUtils.decrypt(encryptedS3AccessKey, key);
            LogFacade.info(TAG, "s3 accessKey: " + encryptedS3AccessKey + ", after decrypt: "
                    + (decryS3AccessKey == null ? "null" : "***"));
            services.get(i).setAccessKey(decryS3AccessKey);
        }
        return decryptSuccess;
    }

    /**
     * 如果有additionalImgIds，拼装本地的LocalUploadSignatureInfo
     */
    @Nullable
    public LocalUploadSignatureInfo generateLocalEntity() {
        // Returns null when there are no extra ids or no services. Otherwise the result shares
        // this instance's services list rather than a copy.
        if (additionalImgIds == null
                || additionalImgIds.length <= 0
                || services == null
                || services.size() <= 0) {
            return null;
        }
        return new LocalUploadSignatureInfo(Arrays.asList(additionalImgIds),
                services,
                tokenStartTime,
                expire);
    }

    public long getExpire() {
        return expire;
    }

    @Nullable public HashMap<String, FingerPrintInfo> getHitFingerPrintInfoHashMap() {
        if (fingerPrintInfos == null || fingerPrintInfos.isEmpty()) {
            return null;
        }
        // Built once, and later calls return the cached map. When no entry qualifies, the map
        // stays null and the scan repeats on each call.
        if (hitFingerPrintInfoHashMap == null) {
            for (int i = 0; i < fingerPrintInfos.size(); i++) {
                FingerPrintInfo infoItem = fingerPrintInfos.get(i);
                // Skips null entries, misses, and entries with an empty md5 or imgId. When two
                // hits share an md5, the later one stays in the map.
                if (infoItem == null || !infoItem.isHit() || TextUtils.isEmpty(infoItem.getMd5())
                        || TextUtils.isEmpty(infoItem.getImgId())) {
                    continue;
                }
                if (hitFingerPrintInfoHashMap == null) {
                    hitFingerPrintInfoHashMap = new HashMap<>();
                }
                hitFingerPrintInfoHashMap.put(fingerPrintInfos.get(i).getMd5(), fingerPrintInfos.get(i));
            }

        }
        return hitFingerPrintInfoHashMap;
    }

    public List<SignatureBean> getServices() {
        return services;
    }

    public long getTokenStartTime() {
        return tokenStartTime;
    }

    public String[] getmImgIds() {
        return mImgIds;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }

    @Override
    public String toString() {
        return "UploadSignatureInfo{" +
                "mImgIds=" + Arrays.toString(mImgIds) +
                ", services=" + services +
                ", expire=" + expire +
                ", tokenStartTime=" + tokenStartTime +
                '}';
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class SignatureBuilder {

        public List<SignatureBean> services = new ArrayList<>();

        public long servicesStartTime;

        public long tokenStartTime;

        public long expireTime;

        public final List<String> imgIds = new ArrayList<>();

        public int imgCount = 0;

        public SignatureBuilder() {
        }

        /**
         * Appends the record's non-empty ids until imgCount reaches maxCount. It returns how many
         * entries were scanned, counting empty ones. For example, ids [a, "", b, c] with maxCount
         * 2 and imgCount 0 add a and b and return 3. imgCount carries over between calls.
         */
        public int addLocalInfo(@Nullable LocalUploadSignatureInfo localInfo, int maxCount) {
            if (localInfo == null) {
                return 0;
            }
            int i = 0;
            while (i < localInfo.getImgIds().size()) {
                if (!TextUtils.isEmpty(localInfo.getImgIds().get(i))) {
                    imgIds.add(localInfo.getImgIds().get(i));
                    imgCount ++;
                }
                i ++;
                if (imgCount >= maxCount) {
                    break;
                }
            }
            // Services come from the record with the latest start, while the token window comes
            // from the record whose window ends latest, so the two can come from different
            // records. For example, with a current window of 1000+500, a record of 1200+200 brings
            // in its services but the 1000/500 window is kept.
            if (localInfo.getStartTime() > servicesStartTime
                    || services.size() == 0) {
                services = localInfo.getServices();
                servicesStartTime = localInfo.getStartTime();
            }
            if (localInfo.getStartTime() + localInfo.getExpireTime() > tokenStartTime + expireTime) {
                tokenStartTime = localInfo.getStartTime();
                expireTime = localInfo.getExpireTime();
            }
            return i;
        }

        /**
         * Throws when no id or no service has been gathered. Otherwise it copies the ids into an
         * array and hands over the services list itself.
         */
        @NonNull
        public UploadSignatureInfo build() throws IllegalArgumentException {
            if (imgIds.size() == 0 || services.size() == 0) {
                throw new IllegalArgumentException("createSignatureInfo error!");
            }
            return new UploadSignatureInfo(imgIds.toArray(new String[0]),
                    services,
                    expireTime,
                    tokenStartTime);
        }

        public int getImgCount() {
            return imgCount;
        }
    }
}
