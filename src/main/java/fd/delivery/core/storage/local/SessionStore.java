package fd.delivery.core.storage.local;

import android.content.Context;
import android.content.SharedPreferences;

import app.debug.AppContextHolder;

/**
 * The older app's session preferences: the features switched on for the driver (by key, such as
 * "-3_6" for the welcome of multi-orders of type 6) and the multi-orders whose welcome was shown.
 */
public class SessionStore {

    private static final String PREFS = "fd_session_store";

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isFeatureEnabled(String key) {
        return prefs().getBoolean("feature_" + key, false);
    }

    public boolean isMultiWelcomeShown(String orderCode, int orderType) {
        return prefs().getBoolean(welcomeKey(orderCode, orderType), false);
    }

    public void setMultiWelcomeShown(String orderCode, int orderType, boolean shown) {
        prefs().edit().putBoolean(welcomeKey(orderCode, orderType), shown).apply();
    }

    private static String welcomeKey(String orderCode, int orderType) {
        return "multi_welcome_" + orderType + "_" + orderCode;
    }
}
