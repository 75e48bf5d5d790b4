/*
 * Collects play-SDK extension settings: a Cronet user percentage, a hardware-decode percentage, a
 * video block threshold, a blacklist and a transport switch. It also holds three nested share
 * models, for the MMS player SDK, the MMC player SDK and the MMC network protocol type. The three
 * MMS player cache settings start at -1, the same as NOT_SET_VALUE, so readers can tell an unset
 * value from a configured one. The remaining ints default to 0. Most fields are read directly;
 * getters exist only for the blacklist and the cache settings.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;

public class SSZPlaySdkExtendModel {

  /**
   * This is the same value the three cache fields below start at, although they use the literal
   * -1.
   */
  public static final int NOT_SET_VALUE = -1; // 未设置值
  public int cronetSdkUserPercentage; // 使用 Cronet 的比例
  public MMSTransportSdkUserPercentageModel transportSdkUserPercentageModel;
  public CommonBlackListModel blacklist;// 播放黑名单
  public SSZCommonSwitchModel transportSdkUseInfo;
  public int mHWCodecPercentage; // 硬解码的比例
  public int videoBlockThreshold; // 视频卡顿阈值
  /**
   * Both player share models can be set at the same time. The MMS model numbers MMS as 0 and tx as
   * 1, while the MMC model numbers tx as 0, so player-type constants are not interchangeable
   * between them.
   */
  public MMSPlayerSdkPercentageModel mMMSPlayerSdkPercentageModel;
  public MMCPlayerSdkPercentageModel mPlayerSdkPercentageModel;
  public MMCPlayerNetProtocolTypeModel mmcPlayerNetProtocolTypeModel;
  //mmc 相关配置
  public int mMMSPlayerMaxCacheSize = -1;//缓存大小
  public int mMMSPlayerMaxFragmentSizeInCache = -1;//分段大小
  public int mMMSPlayerPlayNonBlockOnCacheToggle = -1;//是否开启缓存优先策略，-1 表示未设置

  /**
   * 获取黑名单数据
   */
  public CommonBlackListModel getBlacklist() {
    return blacklist;
  }

  public int getMMSPlayerMaxCacheSize() {
    return mMMSPlayerMaxCacheSize;
  }

  public int getMMSPlayerMaxFragmentSizeInCache() {
    return mMMSPlayerMaxFragmentSizeInCache;
  }

  public int getMMSPlayerPlayNonBlockOnCacheToggle() {
    return mMMSPlayerPlayNonBlockOnCacheToggle;
  }

  public void setBlacklist(CommonBlackListModel blacklist) {
    this.blacklist = blacklist;
  }

  public void setCronetSdkUserPercentage(int cronetSdkUserPercentage) {
    this.cronetSdkUserPercentage = cronetSdkUserPercentage;
  }

  public void setHWCodecPercentage(int HWCodecPercentage) {
    mHWCodecPercentage = HWCodecPercentage;
  }

  public void setMmcPlayerNetProtocolTypeModel(
      MMCPlayerNetProtocolTypeModel mmcPlayerNetProtocolTypeModel) {
    this.mmcPlayerNetProtocolTypeModel = mmcPlayerNetProtocolTypeModel;
  }

  /**
   * Passing -1 returns the value to its unset state.
   */
  public void setMMSPlayerMaxCacheSize(int MMSPlayerMaxCacheSize) {
    mMMSPlayerMaxCacheSize = MMSPlayerMaxCacheSize;
  }

  public void setMMSPlayerMaxFragmentSizeInCache(int MMSPlayerMaxFragmentSizeInCache) {
    mMMSPlayerMaxFragmentSizeInCache = MMSPlayerMaxFragmentSizeInCache;
  }

  public void setMMSPlayerPlayNonBlockOnCacheToggle(int MMSPlayerPlayNonBlockOnCacheToggle) {
    mMMSPlayerPlayNonBlockOnCacheToggle = MMSPlayerPlayNonBlockOnCacheToggle;
  }

  public void setMMSPlayerSdkPercentageModel(
      MMSPlayerSdkPercentageModel MMSPlayerSdkPercentageModel) {
    mMMSPlayerSdkPercentageModel = MMSPlayerSdkPercentageModel;
  }

  public void setPlayerSdkPercentageModel(
      MMCPlayerSdkPercentageModel playerSdkPercentageModel) {
    mPlayerSdkPercentageModel = playerSdkPercentageModel;
  }

  public void setTransportSdkUserPercentageModel(
      MMSTransportSdkUserPercentageModel transportSdkUserPercentageModel) {
    this.transportSdkUserPercentageModel = transportSdkUserPercentageModel;
  }

  public void setVideoBlockThreshold(int videoBlockThreshold) {
    this.videoBlockThreshold = videoBlockThreshold;
  }
}
