/*
 * Gson model of the upload section: a status code, an ab_test string, and a data object that holds
 * a protocol string map and the VOD upload services.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

@Keep
public class MMSUpload implements Serializable {
  public int status;
  @SerializedName("ab_test")
  public String abTest;
  @SerializedName("data")
  public MMSData data;

  /**
   * protocol: 协议配置
   * vodUpload: 用来进行VOD上传的配置
   */
  @Keep
  public class MMSData implements Serializable {
    public HashMap<String, String> protocol;
    @SerializedName("VOD")
    public VodUpload vodUpload;
  }
}
