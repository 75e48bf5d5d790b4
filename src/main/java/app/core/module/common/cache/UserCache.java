package app.core.module.common.cache;

import com.tencent.mmkv.MMKV;

/** The driver's own settings on this device (reminders turned off and the like), in MMKV. */
public class UserCache {

    public final MMKV preferences;

    public UserCache(MMKV preferences) {
        this.preferences = preferences;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /** Whether the driver earns points for orders (the offers show an order's points). */
    public boolean isPointEnabled() {
        return getBoolean("point_enabled", false);
    }

    /** The account the last login went through, filled in on the next login; none is empty. */
    public String getSavedEmail() {
        return preferences.getString("saved_email", "");
    }

    public void saveEmail(String email) {
        preferences.putString("saved_email", email);
    }
}
