/*
 * Checker whose availability needs two things: a package that PackageManager can find, and at
 * least one service in that package that resolves a given action. createIntent builds a
 * package-scoped action intent for the target. createRequestParcel adds the interface token to the
 * parcel from the base class.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.device.LogUtils;

public final class ServiceQueryChecker extends BoundServiceChecker {

    public ServiceQueryChecker(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                // Called only for its exception. A missing package throws here and skips the
                // service query, giving false.
                packageManager.getPackageInfo(StringDecoder.decode("141818591E001402101E591D001F11", "wwuwvuuuu"), 0);
                Intent intent = new Intent(StringDecoder.decode("15191A5B031A111F0658190710181110001C1513593A26303B3F312529243024233C3530", "vvwuvuuvu"));
                intent.setPackage(StringDecoder.decode("141818581E021700121E591D011F13", "wwuvvwvww"));
                // queryIntentServices returns an empty list when nothing matches, so an installed
                // package without a matching service still reports false.
                return !packageManager.queryIntentServices(intent, 0).isEmpty();
            }
        } catch (Throwable throwable) {
            // Failures here are logged only, with no printStackTrace call.
            LogUtils.warnThrowable(throwable);
        }
        return false;
    }

    @Override
    public Parcel createRequestParcel() {
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringDecoder.decode("15181B58001A111F05581806131B1110001F151258171C111958390612183210031C15133F131318011C131F1304241304031C1613", "vwvvuuuvv"));
        return data;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(StringDecoder.decode("14191A59001A121E04591907121B1113011E141359382530383E332429243227233F3432", "wvwwuuvww"));
        intent.setPackage(StringDecoder.decode("151A1A581D021400131F5B1F011C13", "vuwvuwuwv"));
        return intent;
    }
}
