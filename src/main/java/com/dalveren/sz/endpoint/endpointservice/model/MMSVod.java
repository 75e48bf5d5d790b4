/*
 * Gson model of the mms_vod section that carries only a status code and an ab_test string.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class MMSVod implements Serializable {
  public int status;
  @SerializedName("ab_test")
  public String abTest;
}
