/*
 * Receives the package list reply through Gson. parseData accepts it only when ret equals the
 * activity's SUCCESS value of 0 and data is non-null, then shows the items. total is parsed but
 * not read by the shown code.
 */
package com.dalveren.react.sdk.debug.bundle;

import java.util.List;

public class BundleResponseData {

  public List<BundleItem> data;
  public String msg;
  public int ret;
  public int total;

  public List<BundleItem> getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public int getRet() {
    return ret;
  }

  public int getTotal() {
    return total;
  }

  public void setData(List<BundleItem> data) {
    this.data = data;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setRet(int ret) {
    this.ret = ret;
  }

  public void setTotal(int total) {
    this.total = total;
  }
}
