/*
 * Manages a per-app secret for a soft token. prepareSession makes two chained NativeBridge
 * requests, caches the first result and returns a Base64 JSON payload. storeSecret decrypts an
 * incoming secret with a cached key, re-encrypts it under a key derived from the app name and
 * keySalt, and saves it in ProviderStorage. encodeRequest reads that secret back, adds a time
 * step, and has NativeBridge produce a value that it wraps with the device token. The padKey and
 * encodeBase64 derivation is the same in storeSecret and encodeRequest, so the two must stay in
 * step.
 */
package com.dalveren.shpssdk.device;

import android.text.TextUtils;

import com.dalveren.shpssdk.ParcelData;
import com.dalveren.shpssdk.NativeBridge;
import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.timesync.TimeSyncManager;

import java.util.HashMap;

import org.json.JSONObject;

public class SoftTokenManager {
    public static final String keyPrefix = StringDecoder.decode("041258", "wvuuwuwuu");
    public static final String keySalt = StringDecoder.decode("3635353330", "wwvwuuvwv");

    /**
     * Shared by the static methods with no synchronization; prepareSession adds entries, and
     * nothing in this class removes them.
     */
    public static final HashMap<String, String> cache = new HashMap<>();

    public static boolean storeSecret(String app, String session, String secret) {
        try {
            if (TextUtils.isEmpty(app) || TextUtils.isEmpty(session) || TextUtils.isEmpty(secret))
                return false;
            // The key is looked up under the session argument; if no entry is cached, the secret
            // is rejected with false.
            String prepareKey = cache.get(session);
            if (TextUtils.isEmpty(prepareKey))
                return false;
            secret = CryptoUtils.decrypt(secret, prepareKey);
            secret = CryptoUtils.encrypt(
                    secret,
                    CryptoUtils.encodeBase64(
                            CryptoUtils.padKey(app, keySalt, 32)));
            // Stored under keyPrefix plus the app name, which is the key encodeRequest reads back.
            ProviderStorage.putString(keyPrefix + app, secret);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String prepareSession(String app) {
        try {
            if (TextUtils.isEmpty(app))
                return "";
            ParcelData data1 = NativeBridge.createRequest(20480);
            // Only flags 3 is accepted from this native request, and its signature must also be
            // non-empty.
            if (data1.flags != 3)
                return "";
            byte[] buff1 = data1.signature;
            if (buff1 == null || buff1.length <= 0)
                return "";
            // The first request's signature is passed as input to the second request.
            ParcelData data2 = NativeBridge.createRequest(20482, buff1);
            if (data2.flags != 3)
                return "";
            if (data2.signature == null || data2.signature.length <= 0)
                return "";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode("131006", "wvvuuuuuv"),
                    SdkCore.getInstance().getDeviceToken(RiskTokenManager2.getInstance().getContext()));
            jsonObject.put(StringDecoder.decode("1E130C", "uvuvuuuuu"),
                    CryptoUtils.encodeBase64(data2.signature));
            jsonObject.put(StringDecoder.decode("061C", "vwwwwwwuu"),
                    StringDecoder.decode("47", "vvwvvwuvv"));
            // The cached value is the Base64 of the first signature, written only after both
            // native calls succeed.
            cache.put(app, CryptoUtils.encodeBase64(buff1));
            return CryptoUtils.encodeBase64(jsonObject.toString().getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encodeRequest(String app) {
        try {
            if (TextUtils.isEmpty(app))
                return "";
            String secret = ProviderStorage.getString(keyPrefix + app, "");
            if (TextUtils.isEmpty(secret))
                return "";
            JSONObject jsonObject1 = new JSONObject();
            secret = CryptoUtils.decrypt(secret, CryptoUtils.encodeBase64(CryptoUtils.padKey(app, keySalt, 32)));
            jsonObject1.put(StringDecoder.decode("04121312", "wwvvwwuvw"), secret);
            jsonObject1.put(StringDecoder.decode("031F1B10", "wvvuvvuvw"),
                    Long.toHexString(TimeSyncManager.getCurrentTimeMillis() / 3000));
            jsonObject1.put(StringDecoder.decode("1A1319", "vvwwvuuuw"), 6);
            ParcelData data1 = NativeBridge.createRequest(20481, jsonObject1.toString());
            // Unlike the requests in prepareSession, this one succeeds with flags 1, and its
            // result is read from packageName.
            if (data1.flags != 1)
                return "";
            if (TextUtils.isEmpty(data1.packageName))
                return "";
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put(StringDecoder.decode("111307", "uuwwuuuwu"),
                    SdkCore.getInstance().getDeviceToken(RiskTokenManager2.getInstance().getContext()));
            jsonObject2.put(StringDecoder.decode("01120516191110", "wwwuvuuuw"),
                    data1.packageName);
            return CryptoUtils.encodeBase64(jsonObject2.toString().getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
