/*
 * Holds a list of device entries and checks whether the running device, identified by
 * Build.MANUFACTURER and Build.MODEL, matches one of them. isInBlackList first logs every entry,
 * then walks the list again and returns true on the first match.
 */
package com.dalveren.szconfigurationcenter.network;

import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CommonBlackListModel implements Serializable {

    public static final String TAG = "CommonBlackListModel";

    /**
     * A null or empty list makes isInBlackList return false.
     */
    public List<SSZDeviceModel> blacklist;

    public List<SSZDeviceModel> getBlacklist() {
        return blacklist;
    }

    public boolean isInBlackList() {
        String deviceMan = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        StringBuilder currentBlackString = new StringBuilder();
        if (blacklist != null && blacklist.size() > 0) {
            for (int i = 0; i < blacklist.size(); i++) {
                // The string is built only for the debug log below; the second loop does the
                // matching.
                currentBlackString.append("man = " + blacklist.get(i).getMan() + " model = " + blacklist.get(i).getModel() + "\n");
            }
        }
        Log.d("VideoConfig", "current using blackList = " + currentBlackString.toString());
        if (blacklist != null && blacklist.size() > 0) {
            for (int i = 0; i < blacklist.size(); i++) {
                SSZDeviceModel SSZDeviceModel;
                // An "ALL"/"ALL" first entry blacklists every device
                if (i == 0) {
                    SSZDeviceModel = blacklist.get(i);
                    String man = SSZDeviceModel.getMan().toUpperCase();
                    String model = SSZDeviceModel.getModel().toUpperCase();
                    if (man.equalsIgnoreCase("ALL") && model.equalsIgnoreCase("ALL")) {
                        Log.d("VideoConfig", "the mobile is in blacklist.");
                        return true;
                    }
                }

                SSZDeviceModel = blacklist.get(i);
                // The manufacturer must match ignoring case, and the model must match or be "ALL".
                // For example, entry ("samsung", "ALL") matches any device whose manufacturer is
                // "Samsung". A manufacturer of "ALL" is only treated specially at index 0, and
                // only together with model "ALL".
                if (SSZDeviceModel.getMan().equalsIgnoreCase(deviceMan) && (SSZDeviceModel.getModel().equalsIgnoreCase(deviceModel) || SSZDeviceModel.getModel().equalsIgnoreCase("ALL"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setBlacklist(List<SSZDeviceModel> blacklist) {
        this.blacklist = blacklist;
    }
}
