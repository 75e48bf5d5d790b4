/*
 * Follows the same contract as the other checkers and adds a getVersion override fixed at 3.
 * Availability depends only on whether one package can be looked up. createIntent targets the
 * service through both an action and an explicit ComponentName.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.dalveren.shpssdk.util.StringDecoder;

public class PackageProbe extends BoundServiceChecker {

    public PackageProbe(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        try {
            // The returned PackageInfo is discarded; only the absence of an exception matters.
            // There is no null check on context, so a null context ends in the catch through a
            // NullPointerException and also gives false.
            context.getPackageManager().getPackageInfo(StringDecoder.decode("151A1B5B14040006581B06175B260205051A1318131B0116070C323F31", "vuvuuwuuv"), 0);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public Parcel createRequestParcel() {
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringDecoder.decode("16181B59160403045818041759240206071A101A13190316040E323C33583E331E12361F111B3F1903120411171612", "uwvwwwvwv"));
        return data;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();

        intent.setAction(StringDecoder.decode("161A1B581704020658180617581714031C191B5B37353532242629313C32", "uuvvvwwuv"));
        // Supplying a ComponentName makes this an explicit intent, so resolution depends on that
        // package and class, not on the action alone.
        intent.setComponent(new ComponentName(StringDecoder.decode("16191B58170402055818051758250207061A101B13180216050F323C32", "uvvvvwwvv"),
                StringDecoder.decode("161A1B59160502065818061759240307051A101813190317050C323C31582402060719131810180316040E313F31261305011F1410", "uuvwwvwuv")));
        return intent;
    }

}
