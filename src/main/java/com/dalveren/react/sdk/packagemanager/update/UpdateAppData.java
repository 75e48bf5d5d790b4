/*
 * Holds the result of an update check: one common business, independent businesses, and groups of
 * dependent businesses. BusinessGroup tracks the progress of its members, where oneSuccess counts
 * completions and sets SUCCESS once the count equals the member count, and oneFail sets FAIL at
 * once. Business is a mutable record whose setters mostly return this for chaining, while
 * setOldVersion and setGetFromSpecial return void.
 */
package com.dalveren.react.sdk.packagemanager.update;

import java.util.List;

public class UpdateAppData {

  /**
   * The references are final, but ResponseParseHelper may pass null for any of them, and the lists
   * may hold null elements.
   */
  public final Business common;
  public final List<Business> independentBusiness;
  public final List<BusinessGroup> dependentBusiness;

  public UpdateAppData(Business common, List<Business> independentBusiness,
                   List<BusinessGroup> dependentBusiness) {
    this.common = common;
    this.independentBusiness = independentBusiness;
    this.dependentBusiness = dependentBusiness;
  }

  public Business getCommon() {
    return common;
  }

  public List<BusinessGroup> getDependentBusiness() {
    return dependentBusiness;
  }

  public List<Business> getIndependentBusiness() {
    return independentBusiness;
  }

  public static class BusinessGroup {

    /**
     * A new group's status is the int default 0, so it starts as PROCESSING.
     */
    public static final int PROCESSING = 0;
    public static final int SUCCESS = 2;
    public static final int FAIL = 3;

    public List<Business> businesses;
    public String groupName;
    /**
     * successCount is never reset; it only grows through oneSuccess.
     */
    public int successCount;
    public int status;

    public BusinessGroup() {

    }

    public BusinessGroup(List<Business> businesses) {
      this.businesses = businesses;
    }

    public List<Business> getBusinesses() {
      return businesses;
    }

    public String getGroupName() {
      return groupName;
    }

    public boolean isFail() {
      return status == FAIL;
    }

    public boolean isSuccess() {
      return status == SUCCESS;
    }

    /**
     * This sets FAIL without touching successCount, so a later oneSuccess that reaches the member
     * count replaces FAIL with SUCCESS; call order decides the final status.
     */
    public void oneFail() {
      status = FAIL;
    }

    public void oneSuccess() {
      // With three businesses the third call makes the count 3 and sets SUCCESS; with a null or
      // empty list the target is 0, which the incremented count never equals.
      if (++successCount == (businesses == null ? 0 : businesses.size())) {
        status = SUCCESS;
      }
    }

    public void setBusinesses(List<Business> businesses) {
      this.businesses = businesses;
    }

    public void setGroupName(String groupName) {
      this.groupName = groupName;
    }
  }

  public static class Business {
    public String name;
    public int version;
    /**
     * Set separately from the chained builder calls; ResponseParseHelper does not fill it.
     */
    public int oldVersion;
    public String downloadUrl;
    /**
     * Expected checksum of the full bundle.zip; for diff updates it carries the response's etag.
     */
    public String md5;
    public boolean isDiff;
    public boolean isCommonBusiness;
    /**
     * When true, DownloadHelper reports a failure instead of retrying with a full bundle.
     */
    public boolean isGetFromSpecial;

    /**
     * Returns a fresh instance as the start of a setter chain.
     */
    public static Business build() {
      return new Business();
    }

    public String getDownloadUrl() {
      return downloadUrl;
    }

    public String getMd5() {
      return md5;
    }

    public String getName() {
      return name;
    }

    public int getOldVersion() {
      return oldVersion;
    }

    public int getVersion() {
      return version;
    }

    public boolean isCommonBusiness() {
      return isCommonBusiness;
    }

    public boolean isDiff() {
      return isDiff;
    }

    public boolean isGetFromSpecial() {
      return isGetFromSpecial;
    }

    public Business setCommonBusiness(boolean commonBusiness) {
      isCommonBusiness = commonBusiness;
      return this;
    }

    public Business setDiff(boolean diff) {
      isDiff = diff;
      return this;
    }

    public Business setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
      return this;
    }

    /**
     * Returns void, so it cannot be part of a setter chain.
     */
    public void setGetFromSpecial(boolean getFromSpecial) {
      isGetFromSpecial = getFromSpecial;
    }

    public Business setMd5(String md5) {
      this.md5 = md5;
      return this;
    }

    public Business setName(String name) {
      this.name = name;
      return this;
    }

    public void setOldVersion(int oldVersion) {
      this.oldVersion = oldVersion;
    }

    public Business setVersion(int version) {
      this.version = version;
      return this;
    }
  }
}
