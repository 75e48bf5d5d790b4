package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The endpoint strategy kept on disk: the last config (an envelope whose "data" object is the
 * MMSImgData), and each section of the last parsed strategy under its own key (e.g. "mms_detect").
 */
public class EndPointStorage {
  private static final String PREFS = "mms_endpoint";
  private static final String KEY_CACHE = "endpoint_cache";

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static void saveCacheData(Context context, String configData) {
    prefs(context).edit().putString(KEY_CACHE, configData).apply();
  }

  /**
   * Stores each entry of the strategy's "data" object (as JSON text) under its key. An empty or
   * unparseable strategy leaves the stored sections as they are.
   */
  public static void saveStrategy(Context context, String strategy) {
    if (TextUtils.isEmpty(strategy)) {
      return;
    }
    try {
      JSONObject data = new JSONObject(strategy).optJSONObject("data");
      if (data == null) {
        return;
      }
      SharedPreferences.Editor editor = prefs(context).edit();
      Iterator<String> keys = data.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        editor.putString(key, String.valueOf(data.get(key)));
      }
      editor.apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String getString(String key, Context context) {
    return prefs(context).getString(key, null);
  }

  /**
   * The stored config's "data" as MMSImgData, or null when nothing is stored or it does not parse.
   */
  public static MMSImgData load(Context context) {
    String cache = prefs(context).getString(KEY_CACHE, null);
    if (TextUtils.isEmpty(cache)) {
      return null;
    }
    try {
      JSONObject data = new JSONObject(cache).optJSONObject("data");
      return data == null ? null : new Gson().fromJson(data.toString(), MMSImgData.class);
    } catch (Throwable e) {
      e.printStackTrace();
      return null;
    }
  }
}
