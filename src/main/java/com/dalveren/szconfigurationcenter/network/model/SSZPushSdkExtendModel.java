/*
 * Holds push-SDK extension settings: an s264 switch, two blacklists, a drop-frame strategy
 * defaulting to 0, an s264 percentage and an rtlLevel defaulting to -1. getH264Choice uses the
 * same user-id bucketing as the convert-SDK model.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;

public class SSZPushSdkExtendModel {

  public SSZCommonSwitchModel OpenH264UseInfo;
  public CommonBlackListModel blacklist;
  public CommonBlackListModel agcdataBlackList;

  public void setAgcdataBlackList(
      CommonBlackListModel agcdataBlackList) {
    this.agcdataBlackList = agcdataBlackList;
  }

  public int dropFrameStrategy=0;// 丢帧策略
  public int s264Percentage = 0; // s264 切换比例
  public int rtlLevel = -1;

  /**
   * Id 0 yields 1. For positive ids, id % 100 + 1 lies in 1..100, so an s264Percentage of 100
   * gives 2 for every positive id and 0 gives 1 for all of them.
   */
  public int getH264Choice(){
    long userId = CommonUtilsApi.getUserId();
    if(userId==0){
      return 1;
    }else{
      if(userId%100+1<=s264Percentage){
        return 2;
      }else{
        return 1;
      }
    }
  }

  /**
   * 获取黑名单数据
   */
  public CommonBlackListModel getBlacklist() {
    return blacklist;
  }

  public void setBlacklist(
      CommonBlackListModel blacklist) {
    this.blacklist = blacklist;
  }

  public void setDropFrameStrategy(int dropFrameStrategy) {
    this.dropFrameStrategy = dropFrameStrategy;
  }

  public void setOpenH264UseInfo(SSZCommonSwitchModel openH264UseInfo) {
    OpenH264UseInfo = openH264UseInfo;
  }

  public void setS264Percentage(int s264Percentage) {
    this.s264Percentage = s264Percentage;
  }

  public void setRtlLevel(int rtlLevel) {
    this.rtlLevel = rtlLevel;
  }
}
