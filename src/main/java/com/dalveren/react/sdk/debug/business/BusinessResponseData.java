package com.dalveren.react.sdk.debug.business;

import java.util.List;

/**
 * The debug server's list of bundles: ret 0 and the items, or another ret.
 */
public class BusinessResponseData {
  public List<BusinessItem> data;
  public int ret;

  public List<BusinessItem> getData() {
    return data;
  }

  public int getRet() {
    return ret;
  }
}
