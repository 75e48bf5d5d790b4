/*
 * Decides whether the current device counts as blacklisted, using a fixed list of manufacturer and
 * model pairs plus a minimum Android version.
 */
package app.videoconfig;

import android.os.Build;

import com.dalveren.szconfigurationcenter.network.SSZDeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * device blacklist.
 */
public class DeviceBlackList {

    /**
     * Filled once by the static initializer below; the list itself is a mutable ArrayList, so
     * entries added elsewhere also take part in the check.
     */
    public final static List<SSZDeviceModel> blackList;

    static {
        blackList = new ArrayList<>();
        blackList.add(new SSZDeviceModel("HUAWEI", "P6-U06"));
        blackList.add(new SSZDeviceModel("Samsung", "SCH-I939(S3)"));
        blackList.add(new SSZDeviceModel("VIVO", "vivo X5Pro D"));
        blackList.add(new SSZDeviceModel("金立", "GN9006"));
        blackList.add(new SSZDeviceModel("Samsung", "A7000"));
        blackList.add(new SSZDeviceModel("HUAWEI", "EVA-AL10"));
        blackList.add(new SSZDeviceModel("HUAWEI", "MHA-L29"));
        blackList.add(new SSZDeviceModel("HUAWEI", "MHA-L00"));
        blackList.add(new SSZDeviceModel("HUAWEI", "MHA-TL00"));
        blackList.add(new SSZDeviceModel("HUAWEI", "HUAWEI GRA-UL00"));
        blackList.add(new SSZDeviceModel("HUAWEI", "HUAWEI MHA-AL00"));
        blackList.add(new SSZDeviceModel("HUAWEI", "HUAWEI MHA-AL10"));
        blackList.add(new SSZDeviceModel("Meizu", "M3X"));
        blackList.add(new SSZDeviceModel("OPPO", "A1601"));
    }

    /**
     * Any device below API 17 (JELLY_BEAN_MR1) counts as blacklisted without the list being
     * checked. Otherwise manufacturer and model must both match the same entry, ignoring case. For
     * example, MANUFACTURER "huawei" with MODEL "mha-l29" matches, but a listed model under
     * another manufacturer does not.
     */
    public static boolean isInDefaultBlackList() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        for(int i = 0; i < blackList.size(); ++i) {
            SSZDeviceModel item = blackList.get(i);
            if (item.getMan().equalsIgnoreCase(manufacturer) && item.getModel().equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }
}
