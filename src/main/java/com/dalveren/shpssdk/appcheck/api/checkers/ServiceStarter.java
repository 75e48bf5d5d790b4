/*
 * Two-step checker. check first starts a remote service with startService, and only if the system
 * accepts the start does it defer to the base class's check. That check uses the separate intent
 * from createIntent and the token-stamped parcel. Both intents carry the caller's package name as
 * an extra, and the start intent also sets a boolean extra to true. isAvailable only tests that
 * one package is installed, and getVersion is fixed at 3.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.appcheck.api.ResultCallback;
import com.dalveren.shpssdk.device.LogUtils;

public class ServiceStarter extends BoundServiceChecker {

    public ServiceStarter(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        try {
            if (context != null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringDecoder.decode("15181B581B111F125B1B0417", "vwvvvuvvu"), 0);
                return packageInfo != null;
            }
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public Parcel createRequestParcel() {
        Parcel parcel = super.createRequestParcel();
        parcel.writeInterfaceToken(StringDecoder.decode("14191B5B14001B591A1E14583805143C133F1902130710141612", "wvvuvuuwv"));
        return parcel;
    }

    /**
     * When startService returns false, the callback gets a retryable failure.
     */
    @Override
    public void check(ResultCallback resultCallback) {
        // Only bind once the remote service could be started
        if (startService()) {
            super.check(resultCallback);
        } else if (resultCallback != null) {
            // If the start fails and the callback is null, nothing is notified at all.
            resultCallback.onFailure(true, null);
        }
    }

    /**
     * Returns true only when startService yields a ComponentName. A null result or any exception
     * thrown by startService gives false.
     */
    private boolean startService() {
        try {
            Intent intent = new Intent();
            intent.setClassName(StringDecoder.decode("16191A591A111F135B180516", "uvwwwuvwu"),
                    StringDecoder.decode("161A1B591B121E125918061759051305001E1610583A05173C1A241007001E1513", "uuvwvvwvw"));
            intent.setAction(StringDecoder.decode("16181B5B1403185B1B0616581415021F1A185B040214040258061307011F1613", "uwvuvvvuv"));
            // Sends the caller's own package name, so the remote side receives it as an extra with
            // the start request.
            intent.putExtra(StringDecoder.decode("151A1A5917001B591A051459071407141A59061E1019141810", "vuwwuuuww"), context.getPackageName());
            intent.putExtra(StringDecoder.decode("16191B5B15021B581A061758051605141B590703181C19041002", "uvvuwwuvw"), true);

            // startService returns null when the target service cannot be found, which falls
            // through to false.
            if (context.startService(intent) != null) {
                return true;
            }
        } catch (Throwable e) {
            LogUtils.warnThrowable(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // Built independently of the start intent. It repeats the package-name extra but not the
        // boolean one.
        intent.setClassName(StringDecoder.decode("141A1B581B131C13591A0617", "wuvvvwuww"),
                StringDecoder.decode("161918591B121E125818051459051305001F16135B3A05173E12251004031E1513", "uvuwvvwvv"));
        intent.setAction(StringDecoder.decode("15191A59150018591A0517591614011F181958141E1913011959041304011E1410", "vvwwwuvww"));
        intent.putExtra(StringDecoder.decode("151A185917031B5B1A05145B071404141859061E1219141B10", "vuuwuvuuw"), context.getPackageName());
        return intent;
    }
}
