/*
 * Binds to a fixed service in another app and reads its token through the base check flow. The
 * source counts as available only when the target package is installed. The request carries just
 * an interface token.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.device.LogUtils;

/**
 * 按目标应用是否已安装判断可用性的绑定服务检查
 */
public class PackageVisibilityChecker extends BoundServiceChecker {
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PackageVisibilityChecker(Context context) {
        super(context);
    }

    /**
     * 是否可用
     *
     * @return 可用返回 true，否则返回 false
     */
    @Override
    public boolean isAvailable() {
        try {
            if (context != null) {
                // getPackageInfo throws when the package is absent; the catch turns that into
                // false.
                PackageInfo info = context.getPackageManager().getPackageInfo(
                    StringDecoder.decode("161818580C021C591210011C15131E11041307011C1513",
                        "uwuvvwuwv"),
                    0);
                return info != null;
            }
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 请求参数构造
     *
     * @return Parcel
     */
    @Override
    public Parcel createRequestParcel() {
        Parcel data = super.createRequestParcel();
        // The interface token is written first so it precedes any payload, and the remote side
        // checks it against its descriptor.
        data.writeInterfaceToken(StringDecoder.decode(
            "14191B5B0C031F591312001F16131F12041205001F1613583F3312011F15101F123F1903120410141513",
            "wvvuvvvww"));
        return data;
    }

    /**
     * 构造请求意图
     * @return 意图
     */
    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // setClassName(package, class) makes the intent explicit, naming one exact service
        // component.
        intent.setClassName(StringDecoder.decode("16191A5B0D001E591310001E16121C13041207001E1612",
                "uvwuwuwww"),
            StringDecoder.decode("14181A580D031F591212011E15121F12041305011E1512583212001E14121F13251305001E1412",
                "wwwvwvvwv"));
        return intent;
    }
}
