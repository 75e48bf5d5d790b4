package app.delivery.partner.local.prefs;

import com.dalveren.foody.driver.login.business.LoginRepository;
import com.dalveren.foody.driver.login.business.LoginServiceHelper;
import com.tencent.mmkv.MMKV;

/**
 * The older app's session store, which its services read: whether the driver is logged in and
 * the driver's id (the app's login), and the service settings and last readings in its own MMKV
 * store (`storage`), with the features switched on for the driver (by key, such as "-3_6" for
 * the welcome of multi-orders of type 6) and the multi-orders whose welcome was shown.
 */
public class SessionStore {

    public final MMKV storage;

    public SessionStore(MMKV storage) {
        this.storage = storage;
    }

    public boolean isLoggedIn() {
        return LoginServiceHelper.INSTANCE.isLoggedIn();
    }

    /** The driver's id, the topic of the driver's pushes. */
    public String getRestaurantId() {
        return String.valueOf(LoginRepository.INSTANCE.getLoginData().getUserId());
    }

    public String getString(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return storage.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        storage.putString(key, value);
    }

    public void putInt(String key, int value) {
        storage.putInt(key, value);
    }

    /** When the home last loaded the driver's data; 0 has it load everything again. */
    public void setLastRefresh(long time) {
        storage.putLong("LastRefresh", time);
    }

    /** When the meta data was last synced (0: never). */
    public long getLastSyncTime() {
        return storage.getLong("LastSyncTime", 0L);
    }

    public void setLastSyncTime(long time) {
        storage.putLong("LastSyncTime", time);
    }

    /** Whether the session may still be used; false once its store was reset. */
    public void setSessionValid(boolean valid) {
        storage.putBoolean("SessionValid", valid);
    }

    public String getPrefixUserName() {
        return getString("PrefixUserName", "");
    }

    public String getWebsite() {
        return getString("Website", "");
    }

    public String getAuthToken() {
        return getString("AuthToken", "");
    }

    public String getAuthSecret() {
        return getString("AuthSecret", "");
    }

    public String getLanguage() {
        return getString("Language", "vi");
    }

    public boolean isFeatureEnabled(String key) {
        return getBoolean("feature_" + key, false);
    }

    public boolean isMultiWelcomeShown(String orderCode, int orderType) {
        return getBoolean(welcomeKey(orderCode, orderType), false);
    }

    public void setMultiWelcomeShown(String orderCode, int orderType, boolean shown) {
        storage.putBoolean(welcomeKey(orderCode, orderType), shown);
    }

    /** The driver has opened this order (or seen this group's welcome, as type -2). */
    public boolean isSeen(String orderCode, int orderType) {
        return getBoolean(seenKey(orderCode, orderType), false);
    }

    public void setSeen(String orderCode, int orderType, boolean seen) {
        storage.putBoolean(seenKey(orderCode, orderType), seen);
    }

    private static String seenKey(String orderCode, int orderType) {
        return "seen_" + orderType + "_" + orderCode;
    }

    private static String welcomeKey(String orderCode, int orderType) {
        return "multi_welcome_" + orderType + "_" + orderCode;
    }
}
