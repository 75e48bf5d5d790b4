/*
 * Gson model for the endpoint configuration document that binds the endpoint_cron, mms_image,
 * mms_vod and upload sections to typed fields, with ver read under its own field name.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class MMSImgData implements Serializable {

  @SerializedName("endpoint_cron")
  public EndPointData endPointData;

  @SerializedName("mms_image")
  public MMSImg mmsImg;

  @SerializedName("mms_vod")
  public MMSVod mmsVod;

  @SerializedName("upload")
  public MMSUpload mmsUpload;
  public int ver;
}
