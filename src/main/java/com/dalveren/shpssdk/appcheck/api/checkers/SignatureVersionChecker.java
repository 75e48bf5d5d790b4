/*
 * Binds to a fixed service in another app and asks it for a token, identifying the caller in the
 * request. The source is available when the target package is installed with a version code of at
 * least 1. The request parcel carries an interface token, this app's package name, a hex digest of
 * its first signing certificate and a constant string. The inherited check performs the bind and
 * the transaction.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Parcel;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.device.LogUtils;

import java.security.MessageDigest;

/**
 * 签名服务检查，请求中携带包名与签名哈希
 */
public class SignatureVersionChecker extends BoundServiceChecker {
    /**
     * 构造函数
     * @param context 上下文
     */
    public SignatureVersionChecker(Context context) {
        super(context);
    }

    /**
     * 是否可用：目标应用版本号不低于 1
     *
     * @return 可用返回 true，否则返回 false
     */
    @Override
    public boolean isAvailable() {
        try {
            if (context != null) {
                // Throws when the package is missing, and the catch returns false.
                PackageInfo info = context.getPackageManager().getPackageInfo(
                    StringDecoder.decode("141A1A591D120F0117075B180710191F11", "wuwwuwvuv"),
                    0);
                // getLongVersionCode exists from API 28 (P); older releases use the int
                // versionCode field.
                long version = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? info.getLongVersionCode()
                    : info.versionCode;
                // Any installed version of 1 or more passes; for example version 0 fails and
                // version 1 succeeds.
                return version >= 1L;
            }
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 请求参数构造
     * @return Parcel
     */
    @Override
    public Parcel createRequestParcel() {
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringDecoder.decode(
            "141A1A591D130F0314075B180710181F135B3E3A07121B3F32",
            "wuwwuvvwu"));
        // Parcels are read back in write order, so these three strings must stay in this sequence
        // after the interface token: package, hash, then extra.
        data.writeString(getPackageName());
        // May write null when the signature cannot be read or hashed.
        data.writeString(getSignatureHash());
        data.writeString(getExtraToken());
        return data;
    }

    /**
     * 构造请求意图
     * @return 意图
     */
    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // An explicit component plus an action; both are set on the same intent.
        ComponentName componentName = new ComponentName(StringDecoder.decode("141A1A581F120F0117075B180612191F11",
                "wuwvwwvuv"),
            StringDecoder.decode(
                "16181A591F120E03170559180712191E13583C131219031E110E251005011E1412",
                "uwwwwwwwv"));
        intent.setComponent(componentName);
        intent.setAction(
            StringDecoder.decode(
                "1416021E191B581519185B1E120F011706581A0513191F11583926303B293E322A253324233C3532",
                "uuvwvuvvv"));
        return intent;
    }

    /**
     * 当前上下文包名
     *
     * @return 当前所在应用包名
     */
    private String getPackageName() {
        if (this.context != null) {
            return context.getPackageName();
        }
        return null;
    }

    /**
     * 当前上下文签名哈希
     *
     * @return 当前上下文签名的十六进制哈希，失败时为空
     */
    private String getSignatureHash() {
        Signature[] signatures = null;
        try {
            // GET_SIGNATURES returns the signing certificates; only the first one is hashed.
            PackageInfo info = this.context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
            e.printStackTrace();
        }

        if (signatures != null && signatures.length > 0) {
            byte[] rawSignature = signatures[0].toByteArray();
            try {
                MessageDigest messageDigest =
                    MessageDigest.getInstance(StringDecoder.decode("263F3747", "uwvvwwuuu"));
                byte[] rawHash = messageDigest.digest(rawSignature);
                StringBuilder builder = new StringBuilder();
                for (byte b : rawHash) {
                    // Adding 0x100 forces three hex digits, and substring(1, 3) keeps the low two:
                    // byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 masks to 0xFF, giving
                    // "1ff", then "ff". The result is lowercase with two characters per byte.
                    builder.append(Integer.toHexString(0x0100 + (b & 0xFF)).substring(1, 3));
                }
                return builder.toString();
            } catch (Throwable e) {
                LogUtils.warnThrowable(e);
                e.printStackTrace();
            }
        }
        // Null when there are no signatures or the digest step throws.
        return null;
    }

    /**
     * @return 返回 extra token
     */
    private String getExtraToken() {
        // The same constant is decoded on every call.
        return StringDecoder.decode("3A203E33", "uuwwwuwuv");
    }
}
