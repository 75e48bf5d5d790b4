package shared.delivery.core.data.local;

import app.prefs.SharedPrefsProvider;
import com.dalveren.foody.driver.global.GlobalConfig;
import com.tencent.mmkv.MMKV;

/**
 * The debug settings screen's settings, in the app's global preferences: the server is the app's
 * own server environment ({@code GlobalConfig.urlEnv}, stored under the same key), the switches
 * and the delay of API calls sit beside it.
 */
public final class DebugSettings {

    private static DebugSettings instance;

    public final MMKV preferences;
    public final String serverKey = "url_env";
    public final String checkInWithFakePhotoKey = "debug_check_in_with_fake_photo";
    public final String firebasePushKey = "debug_firebase_push";
    public final String mqttPushKey = "debug_mqtt_push";
    public final String strictModeKey = "debug_strict_mode";
    public final String verifyPhoneNumberKey = "debug_verify_phone_number";
    public final String singleAssignToastKey = "debug_single_assign_toast";
    public final String locationToastKey = "debug_location_toast";
    public final String testLocationKey = "debug_test_location";
    public final String disableLocationKey = "debug_disable_location";
    public final String delayApiCallKey = "debug_delay_api_call";

    private DebugSettings(MMKV preferences) {
        this.preferences = preferences;
    }

    public static synchronized DebugSettings get() {
        if (instance == null) {
            instance = new DebugSettings((MMKV) SharedPrefsProvider.INSTANCE.getPrefs("global"));
        }
        return instance;
    }

    /** The app's server environment. */
    public String server() {
        return GlobalConfig.INSTANCE.getUrlEnv();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean isStrictMode() {
        return preferences.getBoolean(strictModeKey, false);
    }
}
