/*
 * Reports whether the running device's manufacturer and model match, ignoring case, one of a fixed
 * list of pairs filled once in the static initializer. Any exception during the check is printed
 * and the device is treated as unsupported.
 */
package app.video.process;

import android.os.Build;

import com.dalveren.szconfigurationcenter.network.SSZDeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceModelChecker {

    private static final List<SSZDeviceModel> supportedModels =
                                            new ArrayList<>();

    static {
        supportedModels.add(new SSZDeviceModel("Xiaomi", "MI MAX 2"));
        supportedModels.add(new SSZDeviceModel("Xiaomi", "MI 6"));
    }

    public static boolean isSupportedDevice() {
        try {
            String mMan = Build.MANUFACTURER;
            String mModel = Build.MODEL;
            for (int i = 0; i < supportedModels.size(); i++) {
                SSZDeviceModel model = supportedModels.get(i);
                // Both fields must match the same entry; a matching manufacturer with another
                // model does not count.
                if (model.getMan().equalsIgnoreCase(mMan) &&
                        model.getModel().equalsIgnoreCase(mModel)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
}
