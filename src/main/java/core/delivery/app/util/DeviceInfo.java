package core.delivery.app.util;

import android.os.Build;

/** The device as the older app reports it: its stored id, when the app started, whether it synced. */
public final class DeviceInfo {

    public static String deviceId = "";
    public static long startTime;
    public static boolean synced;
    public static String model = "";

    private DeviceInfo() {
    }

    public static void update() {
        model = Build.MANUFACTURER + " " + Build.MODEL;
    }
}
