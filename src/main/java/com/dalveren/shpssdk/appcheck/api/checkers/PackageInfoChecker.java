/*
 * Describes one remote service for the shared base checker. isAvailable decides whether the check
 * can run at all by asking PackageManager for one package. createIntent names the target by
 * explicit package and class name. createRequestParcel stamps an interface token onto the parcel
 * the base class supplies. Each string is decoded at call time rather than held in a field.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.device.LogUtils;

public class PackageInfoChecker extends BoundServiceChecker {

    public PackageInfoChecker(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        try {
            if (context != null) {
                // getPackageInfo throws when the package is not installed, so that case lands in
                // the catch below and yields false rather than reaching the null test.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringDecoder.decode("151A185B06161A040218125B141B1305181E125B1110031E14121E12061007031E1412", "vuuuuwwww"), 0);
                return packageInfo != null;
            }
        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
            throwable.printStackTrace();
        }
        // Also reached when context is null, so a checker built without a context always reports
        // itself unavailable.
        return false;
    }

    @Override
    public Parcel createRequestParcel() {
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringDecoder.decode("151A185B05141B050218125B14181104191E125B1110001C15131E12061007001C1513593F3110031F16133F13251007031F1613", "vuuuvuvvw"));
        return data;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode("161A1A5B06161A06021B1259141B13051A1E115B1310031E14101E11061207031E1410", "uuwuuwwuw"),
                StringDecoder.decode("16181B5904161805001B105816191307191C11591212011E16131C11041305011E16135B3112001E14123C12261005001E1412", "uwvwwwuvu"));
        return intent;
    }
}
