/*
 * Forms the JSON body of the package list request. The activity chains the setters from build(),
 * and Gson serialises the instance. The annotated fields are written as biz_id, page_size, page_no
 * and app_ver, while region and platform keep their own names.
 */
package com.dalveren.react.sdk.debug.bundle;

import com.google.gson.annotations.SerializedName;

public class BundleRequestData {

  @SerializedName("biz_id")
  public String bizId;
  @SerializedName("page_size")
  public int pageSize;
  @SerializedName("page_no")
  public int pageNo;
  public String region;
  public String platform;
  @SerializedName("app_ver")
  public String appVer;

  public String getBizId() {
    return bizId;
  }

  public int getPageSize() {
    return pageSize;
  }

  public int getPageNo() {
    return pageNo;
  }

  public String getPlatform() {
    return platform;
  }

  public String getAppVer() {
    return appVer;
  }

  /**
   * Each setter returns this so calls can be chained after build(). region has a setter but no
   * getter, so only Gson's field access reads it.
   */
  public BundleRequestData setBizId(String bizId) {
    this.bizId = bizId;
    return this;
  }

  public BundleRequestData setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  public BundleRequestData setPageNo(int pageNo) {
    this.pageNo = pageNo;
    return this;
  }

  public BundleRequestData setPlatform(String platform) {
    this.platform = platform;
    return this;
  }

  public BundleRequestData setAppVer(String appVer) {
    this.appVer = appVer;
    return this;
  }

  public BundleRequestData setRegion(String region) {
    this.region = region;
    return this;
  }

  public static BundleRequestData build() {
    return new BundleRequestData();
  }
}
