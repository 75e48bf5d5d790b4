/*
 * Turns the live-log file into one JSON report and posts it. uploadLiveLog reads the file line by
 * line and cuts the JSON out of each line containing "onStr". optLogJsonString then sorts each
 * record into a map keyed by biz, and handleFinalStreamArray wraps each bucket with the device and
 * app fields from the getters below. The report is posted with OkHttp, and only after a successful
 * response does trimLiveLogFile remove the bytes that were read. The map is created per call and
 * not shared.
 */
package com.dalveren.sz.livelogreport.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.livelogreport.log.LiveLogConfig;
import com.dalveren.sz.livelogreport.report.LiveLogReporter;

import app.domain.SdkAppInfo;
import app.domain.ServerDomain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtilsApi {

  public static final String BASE_UPLOAD_URL_PREFIX = "data-rep.talrizo";
  public static final String UPLOAD_PATH = "dataapi/dataweb/log/reportLogJson";
  public static final String TAG = "CommonUtilsApi";

  public static final String ENV_TEST = "test";
  public static final String ENV_UAT = "uat";
  public static final String ENV_STAGING = "staging";
  public static final String ENV_LIVE = "live";

  /**
   * String是否为null
   */
  public static boolean StrIsNull(String s) {
    // The literal text "null" also counts as empty, since org.json's optString yields it for a
    // JSON null. The field checks in optLogJsonString rely on that.
    return s == null || "".equals(s) || "null".equals(s);
  }

  /**
   * Deletes each entry inside files/livelog through Utils.deleteFile but keeps the directory
   * itself. Nothing happens when the config has no context or the directory does not exist.
   */
  public static void deleteLiveLogFile() {
    Context context = LiveLogConfig.getInstance().getContext();

    if (context != null) {
      String filePath = context.getFilesDir() + "/livelog";
      File file = new File(filePath);

      if (file.exists() && file.isDirectory()) {
        String[] content = file.list();
        for (int i = 0; i < content.length; i++) {
          File childFile = new File(filePath, content[i]);

          Utils.deleteFile(childFile);
        }
      }
    }
  }

  /**
   * Drops the first length bytes of the file, the part already uploaded, and keeps the rest.
   */
  public static void trimLiveLogFile(File file, long length) {
    RandomAccessFile raf = null;

    try {
      raf = new RandomAccessFile(file, "rw");
      // Example: a 1000-byte file and length 600 give a 400-byte buffer, read from offset 600 and
      // written back at offset 0, and the file is then cut to 400 bytes. When length is at or past
      // the end, the buffer is empty and the file ends up empty. The whole remainder is held in
      // memory at once.
      byte[] rest = new byte[(int) Math.max(0, raf.length() - length)];
      raf.seek(length);
      raf.readFully(rest);
      raf.seek(0);
      raf.write(rest);
      raf.setLength(rest.length);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static String getBaseLogUploadURL() {
    String finalUrl = ServerDomain.buildUrl(BASE_UPLOAD_URL_PREFIX);
    Log.d(TAG, "Url: " + finalUrl);
    return finalUrl;
  }

  /**
   * getCountry, getUserId, getAppVersion, getDeviceId and getEnv each return one SdkAppInfo value
   * and fall back to a fixed default when it is empty, or -1 for the user id. The defaults are
   * "ID", 0, "", "" and ENV_LIVE respectively.
   */
  public static String getCountry() {
    if (!TextUtils.isEmpty(SdkAppInfo.getAppId())) {
      return SdkAppInfo.getAppId();
    }

    return "ID";
  }

  public static long getUserId() {
    if (SdkAppInfo.getUserIdNumber() != -1) {
      return SdkAppInfo.getUserIdNumber();
    }

    return 0;
  }

  public static String getAppVersion() {
    if (!TextUtils.isEmpty(SdkAppInfo.getAppKey())) {
      return SdkAppInfo.getAppKey();
    }

    return "";
  }

  public static String getDeviceId() {
    if (!TextUtils.isEmpty(SdkAppInfo.getAppName())) {
      return SdkAppInfo.getAppName();
    }

    return "";
  }

  public static String getDeviceModel() {
    return android.os.Build.MODEL;
  }

  public static String getOsVersion() {
    // Sent as the decimal API level, for example "33", not as a release name.
    return String.valueOf(android.os.Build.VERSION.SDK_INT);
  }

  public static String getEnv() {
    if (!TextUtils.isEmpty(SdkAppInfo.getAppVersion())) {
      return SdkAppInfo.getAppVersion();
    }

    return ENV_LIVE;
  }

  /**
   * Builds one stream object per map key, so each biz gets its own entry repeating the same device
   * and app fields. Order follows HashMap iteration and is unspecified. If a put throws, the
   * partly filled object is still added.
   */
  public static JSONArray handleFinalStreamArray(HashMap<Integer, JSONArray> map) {
    JSONArray array = new JSONArray();

    for (Map.Entry<Integer, JSONArray> arrayEntry : map.entrySet()) {
      JSONObject streamObject = new JSONObject();

      try {
        streamObject.put("uid", String.valueOf(CommonUtilsApi.getUserId()));
        streamObject.put("device_id", CommonUtilsApi.getDeviceId());
        streamObject.put("device_model", CommonUtilsApi.getDeviceModel());
        streamObject.put("os", 0);
        streamObject.put("os_version", CommonUtilsApi.getOsVersion());
        streamObject.put("client_version", CommonUtilsApi.getAppVersion());
        streamObject.put("country", CommonUtilsApi.getCountry());
        streamObject.put("network", Utils.getNetWorkType(LiveLogConfig.getInstance().getContext()));
        streamObject.put("biz", arrayEntry.getKey());
        streamObject.put("app_id", "YOUR_APP_ID");
        streamObject.put("logs", arrayEntry.getValue());
      } catch (JSONException e) {
        e.printStackTrace();
      }

      array.put(streamObject);
    }

    return array;
  }

  /**
   * Sorts one log line into map by biz. Without extend_params_json_str the record goes to bucket 0
   * unchanged. With it, accepted extend values are copied to the top level, and sdk_type goes only
   * into an existing "label" object. The extend string is then removed and the record joins its
   * biz bucket; with biz missing or 0 it is not stored. Records are kept as JSON text, and invalid
   * JSON is skipped through the caught exception.
   */
  public static void optLogJsonString(String logJsonStr, HashMap<Integer, JSONArray> map) {
    try {
      JSONObject originObject = new JSONObject(logJsonStr);
      String extendString = originObject.optString("extend_params_json_str");

      if (TextUtils.isEmpty(extendString)) {
        JSONArray array = map.get(0);

        if (array == null) {
          array = new JSONArray();
          array.put(originObject.toString());
          map.put(0, array);
        } else {
          array.put(originObject.toString());
        }

        return;
      }

      JSONObject extendObj = new JSONObject(extendString);
      String cmd = extendObj.optString("cmd");
      String cmdType = extendObj.optString("cmd_type");
      String sessionId = extendObj.optString("session_id");
      String roomId = extendObj.optString("room_id");
      String dataSource = extendObj.optString("data_source");
      String sdkType = extendObj.optString("sdk_type");

      int biz = extendObj.optInt("biz", 0);

      if (!CommonUtilsApi.StrIsNull(cmd)) {
        originObject.put("cmd", cmd);
      }

      if (!CommonUtilsApi.StrIsNull(cmdType)) {
        originObject.put("cmd_type", cmdType);
      }

      if (!CommonUtilsApi.StrIsNull(sessionId)) {
        originObject.put("session_id", sessionId);
      }

      if (!CommonUtilsApi.StrIsNull(roomId)) {
        originObject.put("room_id", roomId);
      }

      if (!CommonUtilsApi.StrIsNull(dataSource)) {
        originObject.put("data_source", dataSource);
      }

      if (!CommonUtilsApi.StrIsNull(sdkType)) {
        if (originObject.has("label")) {
          JSONObject json = originObject.optJSONObject("label");

          if (json != null) {
            json.put("sdk_type", sdkType);
          }
        }
      }

      if (originObject.has("extend_params_json_str")) {
        originObject.remove("extend_params_json_str");
      }

      if (biz != 0) {
        JSONArray arr = map.get(biz);

        if (arr == null) {
          arr = new JSONArray();
          arr.put(originObject.toString());
          map.put(biz, arr);
        } else {
          arr.put(originObject.toString());
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static void uploadLiveLog(String url, final NetworkCallback callback) {
    OkHttpClient okHttpClient = SdkAppInfo.getHttpClient();

    if (okHttpClient == null) {
      okHttpClient = new OkHttpClient();
    }

    BufferedReader buf = null;
    String line = null;
    File liveLogFile = LiveLogReporter.getUploadFile("");
    // Only these bytes are removed after the upload; lines logged later are kept.
    final long readLength = liveLogFile.length();
    HashMap<Integer, JSONArray> map = new HashMap<>();

    try {
      buf = new BufferedReader(new FileReader(liveLogFile));

      while ((line = buf.readLine()) != null) {
        // Example: `x onStr:{"cmd":"a"}` loses everything up to its first ':' and yields
        // {"cmd":"a"}. The second cut handles a doubled prefix: `a onStr: b onStr:{...}` becomes
        // {...}. Lines without "onStr" are ignored.
        if (line.contains("onStr")) {
          line = line.substring(line.indexOf(':') + 1);

          if (line.contains("onStr")) {
            line = line.substring(line.indexOf(':') + 1);
          }

          optLogJsonString(line, map);
        }
      }
    } catch (IOException e) {
      // A read error is only logged, and records parsed before it are still uploaded.
      Log.d(TAG, "mmc live log file is null");
      e.printStackTrace();
    } finally {
      if (buf != null) {
        try {
          buf.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    // With no parsed records nothing is posted, the file is not trimmed and callback is never
    // called.
    if (map.size() == 0) {
      return;
    }

    JSONArray streamArray = handleFinalStreamArray(map);
    JSONObject finalReportObj = new JSONObject();

    map.clear();

    try {
      finalReportObj.put("streams", streamArray);
      finalReportObj.put("report_timestamp", String.valueOf(System.currentTimeMillis()));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    RequestBody body = RequestBody.create(MediaType.parse("application/json"), finalReportObj.toString());
    Log.d(TAG, "final report json:" + finalReportObj.toString());

    CacheControl cache = new CacheControl.Builder()
        .noCache()
        .build();

    if (okHttpClient != null) {
      Request request = new Request.Builder()
          .url(url)
          .cacheControl(cache)
          .post(body)
          .build();

      // The call is asynchronous, so these callbacks run on OkHttp threads. Only a successful
      // response removes the uploaded part of the log file, so the same logs are not sent twice.
      // A failed or refused request keeps the logs for the next upload.
      okHttpClient.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          // A network failure only logs: callback gets no call and the file is left as it is.
          Log.e(TAG, "request failed.");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          ResponseBody body = response.body();
          // Without a body the method returns before the trim, even when the status is successful.
          if (body == null) {
            return;
          }

          if (response.isSuccessful()) {
            trimLiveLogFile(liveLogFile, readLength);
          }

          String result = null;

          // body.string() reads the whole body and closes it, so it can be called only once.
          if ((result = body.string()) == null) {
            return;
          }

          // Any non-empty body is passed on with isSuccess true, whatever the status code.
          if (!CommonUtilsApi.StrIsNull(result)) {
            callback.onData(result, true);
          }
        }
      });
    }
  }
}
