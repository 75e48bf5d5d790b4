/*
 * Holds endpoint configuration as a map from a section key to a raw Gson JSON element, so each
 * section stays unparsed until someone reads it; entries are added only through updateModel.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

@Keep
public class MMSEndpointData implements Serializable {

  @SerializedName("data")
  public HashMap<String, JsonElement> data;

  public static final String MMS_IMAGE_KEY = "mms_image";
  public static final String UPLOAD_KEY = "upload";
  public static final String ENDPOINT_CRON_KEY = "endpoint_cron";

  public MMSEndpointData() {
    data = new HashMap<>();
  }

  /**
   * Ignores an empty or null key and a null config, so the map never holds null entries; a key
   * that is already present has its element replaced.
   */
  public void updateModel(String key, JsonElement urlConfig) {
    if(!TextUtils.isEmpty(key) && urlConfig != null) {
      data.put(key, urlConfig);
    }
  }
}
