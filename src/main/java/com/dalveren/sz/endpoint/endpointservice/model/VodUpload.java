/*
 * Gson model for the VOD upload config: a services map from a service name to a CloudService, each
 * with a protocol string and an upload_domain address.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

@Keep
public class VodUpload implements Serializable {

  /**
   * service: 云服务支持
   * protocol: 协议字符串
   * upload_domain: 云服务上传地址
   */
  @Keep
  public class CloudService implements Serializable {
    public String protocol;
    public String upload_domain;
  }

  @SerializedName("services")
  public HashMap<String, CloudService> services;

}
