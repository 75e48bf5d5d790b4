package start;

import android.app.Application;
import app.permissions.LocationPermissions;
import app.prefs.SharedPrefsProvider;
import com.google.gson.JsonObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * A phone on which the driver ran the app before: the start finds the earlier run's stored login
 * (a live session of the backend stand-in) and the city that run's profile fetch stored, as on a
 * phone, where they are on disk before the process starts. Robolectric makes the application
 * before a test runs, so they are written where its start begins (Application.onCreate, which
 * DriverApplication.onCreate calls first, after the stores open in attachBaseContext), into the
 * stores and keys that the login (LoginDataManager) and the profile fetch (ProfileGrayscaleApis)
 * write. The driver of that run let the app use the location. Used through @Config(shadows = ...).
 */
@Implements(Application.class)
public class StoredLoginHost extends ShadowApplication {

    @RealObject
    private Application application;

    @Implementation
    protected void onCreate() {
        grantPermissions(LocationPermissions.INSTANCE.getAllPermissions().toArray(new String[0]));
        JsonObject session = StartBackends.INSTANCE.getBackend().tokenLogin(
                StartBackends.INSTANCE.signIn(StartBackends.PHONE, StartBackends.PASSWORD), null);
        long uid = session.get("uid").getAsLong();
        SharedPrefsProvider.INSTANCE.getPrefs("login").edit()
                .putString("tob_token", session.get("token").getAsString())
                .putLong("user_id", uid)
                .putLong("last_user_id", uid)
                .putString("phone", StartBackends.PHONE)
                .putLong("tob_token_update_ts", System.currentTimeMillis())
                .putString("client_id", "earlier-run")
                .apply();
        SharedPrefsProvider.INSTANCE.getPrefs("DataStoreKV_" + uid).edit()
                .putString("vn_driver_city_id", StartBackends.INSTANCE.getBackend().drivers.of(StartBackends.PHONE).areaId)
                .apply();
    }
}
