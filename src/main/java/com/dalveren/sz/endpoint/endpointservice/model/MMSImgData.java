package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import o9.c;

/**
 * Every section field starts null and ver starts at 0 until assigned.
 */
@Keep
public class MMSImgData implements Serializable {

  @c("endpoint_cron")
  public EndPointData endPointData;

  @c("mms_image")
  public MMSImg mmsImg;

  @c("mms_vod")
  public MMSVod mmsVod;

  @c("upload")
  public MMSUpload mmsUpload;
  public int ver;
}
