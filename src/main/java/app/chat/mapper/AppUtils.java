/*
 * Reads the current user's info from the SDK registry, giving null or 0 when the registry or its
 * module is missing, and checks whether an Activity can still be used.
 */
package app.chat.mapper;

import android.app.Activity;
import android.os.Build;

import app.sdk.SdkRegistryHolder;
import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.userinfo.UserInfoData;
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule;

public class AppUtils {
    public static UserInfoData getUserInfo() {
        SDKRegistry registry = SdkRegistryHolder.getSdkRegistry();
        if (registry != null) {
            UserInfoModule module = registry.getUserInfoModule();
            if (module != null) {
                return module.getUserInfoData();
            }
        }
        return null;
    }
    /**
     * Returns 0 when no user info is available, so callers get a number instead of having to check
     * for null.
     */
    public static long getUserId() {
        UserInfoData data = getUserInfo();
        return data == null ? 0 : data.getUserId();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // Activity.isDestroyed exists only from API 17; below that, a live activity that is not
        // finishing is reported as not destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }
        return false;
    }
}
