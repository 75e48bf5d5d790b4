/*
 * Builds and sends a report event about the MMS image strategy. A SSZVideoUploadReportMap is
 * filled with header fields at construction and again before each send: user, app, OS level,
 * device, network and biz id, plus location when it is available. The event creator reads that map
 * to build a Wire message, which SdkReporter sends. canReport controls whether anything is sent,
 * and setBiz sets the business id stored in slot 25.
 */
package com.dalveren.sz.endpoint.endpointservice.report;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import app.domain.SdkAppInfo;

import app.debug.AppContextHolder;

import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.endpoint.endpointservice.report.creator.MMSImgGetStrategyEventCreator;
import com.squareup.wire.Message;

import com.dalveren.foody.driver.location.state.LocationUtils;

import sdk.report.SdkReporter;

public class SSZVideoUploadReport {

  public SSZVideoUploadReportMap sszTalriZoReportMap;
  public boolean canReport;
  public int biz;
  public MMSImgGetStrategyEventCreator mmsImgGetStrategyEventCreator;

  public SSZVideoUploadReport() {
    canReport = true;
    // MIN_VALUE marks biz as unset, which makes the header fall back to 101.
    biz = Integer.MIN_VALUE;
    sszTalriZoReportMap = new SSZVideoUploadReportMap(17, 26);
    initCreator();
    initHeader();
  }

  private void initCreator(){
    // Creates a map only when the field is null, so an existing map and its entries are reused
    // across reports.
    if (sszTalriZoReportMap == null) {
      sszTalriZoReportMap = new SSZVideoUploadReportMap(17, 26);
    }
  }

  private void initDataBeforeBuild() {
    initCreator();
    initHeader();
    try{
      // Location is optional. A null pair adds nothing, and a failed lookup or cast is printed and
      // ignored, so slots 44 and 45 keep any earlier coordinates.
      Pair pair = LocationUtils.getLocation();
      if (pair != null) {
        sszTalriZoReportMap.putDouble(44, (Double) pair.first);
        sszTalriZoReportMap.putDouble(45, (Double) pair.second);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  private void initHeader(){
    // -1 means no user id, so long slot 0 is left as it was.
    if (SdkAppInfo.getUserIdNumber() != -1L) {
      sszTalriZoReportMap.putLong(0, SdkAppInfo.getUserIdNumber());
    }
    // Strings and numbers live in separate tables, so string key 0 (the app name) does not clash
    // with long key 0 (the user id).
    if (!TextUtils.isEmpty(SdkAppInfo.getAppName())){
      sszTalriZoReportMap.putString(0, SdkAppInfo.getAppName());
    }
    if (!TextUtils.isEmpty(SdkAppInfo.getAppKey())) {
      sszTalriZoReportMap.putString(3, SdkAppInfo.getAppKey());
    }
    if (!TextUtils.isEmpty(SdkAppInfo.getAppId())){
      sszTalriZoReportMap.putString(5, SdkAppInfo.getAppId());
    }
    // The OS level is stored as text, for example "33", and the brand is followed directly by the
    // model with no separator.
    sszTalriZoReportMap.putString(2,""+ Build.VERSION.SDK_INT);
    sszTalriZoReportMap.putString(1,Build.BRAND +
        Build.MODEL);
    sszTalriZoReportMap.putInteger(1, 0);
    sszTalriZoReportMap.putString(4,"");
    try{
      // Without a context the network type is written as 0. If the lookup throws, slot 2 keeps
      // whatever it held before.
      if (AppContextHolder.getContext() != null) {
        sszTalriZoReportMap.putInteger(2, NetWorkUtils.getNetworkTypeByContext(AppContextHolder.getContext()));
      } else {
        sszTalriZoReportMap.putInteger(2, 0);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    sszTalriZoReportMap.putString(6,""); //安卓return “”
    sszTalriZoReportMap.putString(7,"v1.0");

    sszTalriZoReportMap.putLong(3,0);
    sszTalriZoReportMap.putLong(4,0);
    sszTalriZoReportMap.putInteger(5, 1);
    sszTalriZoReportMap.putInteger(6, 0);
    sszTalriZoReportMap.putString(8, "");
    // Writes biz if it is set and 101 otherwise. Because the header is rebuilt before each send, a
    // value passed to setBiz survives the rebuild.
    sszTalriZoReportMap.putInteger(25, biz != Integer.MIN_VALUE ? biz : 101);
  }

  public SSZVideoUploadReportMap getReportMap() {
    return sszTalriZoReportMap;
  }

  public void reportMMSImgGetStrategyEvent(){
    try {
      initDataBeforeBuild();
      // The creator is made once and bound to this map, so the entries refreshed above reach it.
      if (mmsImgGetStrategyEventCreator == null) {
        mmsImgGetStrategyEventCreator = new MMSImgGetStrategyEventCreator(sszTalriZoReportMap);
      }
      // When reporting is disabled the map is still refreshed but nothing is sent. Any exception
      // along the way is printed and swallowed.
      if (canReport) {
        Message builder = mmsImgGetStrategyEventCreator.buildEvent(0);
        SdkReporter.getInstance(AppContextHolder.getContext()).report(builder);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public void setBiz(int biz) {
    if (sszTalriZoReportMap != null) {
      // MIN_VALUE is ignored so it cannot reset biz to unset, and nothing is stored while the map
      // is null.
      if (biz != Integer.MIN_VALUE) {
        this.biz = biz;
        sszTalriZoReportMap.putInteger(25, biz);
      }
    }
  }

  public void stop(){

  }

  public void setCanReport(boolean canReport) {
    this.canReport = canReport;
  }

}
