package app.delivery.core.presentation.ui.home.profile.settings.notification;

import android.content.SharedPreferences;

import app.prefs.SharedPrefsProvider;

/** The other version's notification settings, read from and written to one preference store. */
public final class NotificationSettings {

    public final SharedPreferences store = SharedPrefsProvider.INSTANCE.getPrefs("fd_notification_settings");
    public final Editor preferences = new Editor();

    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    /** Each value written is kept at once. */
    public final class Editor {

        public void putInt(String key, int value) {
            store.edit().putInt(key, value).apply();
        }

        public void putString(String key, String value) {
            store.edit().putString(key, value).apply();
        }
    }
}
