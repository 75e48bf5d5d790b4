/*
 * Holds convert-SDK extension settings: upload-video info, an s264 switch, a blacklist and an s264
 * percentage. getH264Choice combines that percentage with the current user id to return 1 or 2.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;
import com.dalveren.szconfigurationcenter.network.SSZVideoUploadModel;

public class SSZConvertSdkExtendModel {

  public SSZVideoUploadModel UploadVideoInfo;//上传视频信息
  public SSZCommonSwitchModel OpenH264UseInfo; // s264 开关信息

  public CommonBlackListModel blacklist;

  public int s264Percentage = 0; // s264 切换比例

  /**
   * 获取黑名单数据
   */
  public CommonBlackListModel getBlacklist() {
    return blacklist;
  }

  /**
   * 获取是否用264
   */
  public int getH264Choice(){
    // A user id of 0 always yields 1. Otherwise the id's last two digits plus one (1 to 100 for
    // positive ids) are compared to s264Percentage. For example, id 12345 gives 46, so a
    // percentage of 50 returns 2 and 30 returns 1. For negative ids, Java's remainder falls
    // between -99 and 0.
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

  public SSZVideoUploadModel getUploadVideoInfo() {
    return UploadVideoInfo;
  }


  public void setBlacklist(
      CommonBlackListModel blacklist) {
    this.blacklist = blacklist;
  }

  public void setOpenH264UseInfo(SSZCommonSwitchModel openH264UseInfo) {
    OpenH264UseInfo = openH264UseInfo;
  }

  public void setS264Percentage(int s264Percentage) {
    this.s264Percentage = s264Percentage;
  }

  public void setUploadVideoInfo(SSZVideoUploadModel uploadVideoInfo) {
    UploadVideoInfo = uploadVideoInfo;
  }
}
