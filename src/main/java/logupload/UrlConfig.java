/*
 * Holds the upload and collector base URLs, taken from the UploaderParameter passed to init, plus
 * an environment level. init stores the level, the parameters and the application context, then
 * loadEnv may swap the level for a stored one. The URL getters log and return the hosts, or an
 * empty string before init or when params is null.
 */
package logupload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalveren.foody.common.framework.sp.SafelySpManager;

public final class UrlConfig {

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static int env;
    private static UploaderParameter params;

    /**
     * A level of 1 is kept as given. Any other level is replaced by the int stored under key_env
     * in the key_env preferences file, and stays unchanged when nothing is stored there.
     */
    private static void loadEnv() {
        if (env != 1) {
            SharedPreferences sp = SafelySpManager.getSafelySp("key_env", Context.MODE_PRIVATE);
            env = sp.getInt("key_env", env);
        }
    }

    public static void init(
            final Context context,
            final int env,UploaderParameter p
    ) {
        UrlConfig.env = env;
        UrlConfig.params = p;
        UrlConfig.context = context.getApplicationContext();
        loadEnv();
    }

    public static boolean isLiveEnv() {
        return env == 1;
    }

    public static boolean isUatEnv() {
        return env == 2;
    }
    /**
     * Unknown names and null fall back to 3, the same as test. For example, parseEnv(null) and
     * parseEnv("prod") both return 3.
     */
    public static int parseEnv(String env){
        if("test".equals(env)){
            return 3;
        } else if("live".equals(env)){
            return 1;
        } else if("uat".equals(env)){
            return 2;
        } else if("staging".equals(env)){
            return 4;
        }
        return 3;
    }

    public static String getLogUploadUrl() {
        String url = "";
        if(params!=null){
            url = params.getUploadLogHost();
        }
        Log.d("URLConfig", "log upload config url = "+url);
        return url;
    }

    public static String getLogCollectorUrl() {
        String url = "";
        if(params!=null){
            url = params.getLogConfigHost();
        }
        Log.d("URLConfig", "log collector config url = "+url);
        return url;
    }

}
