/*
 * Stores player-SDK shares for the MMS, tx, sp and MMC players, keyed first by config version
 * string and then by business-line integer. Unlike the MMC model, callers add a whole
 * business-line map per version. Each getter returns 0 as soon as the version or the exact
 * business line is missing, with no fallback to another line. size counts versions only.
 */
package com.dalveren.szconfigurationcenter.network.model;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * MMS播放器SDK切换模型
 */
@Keep
public class MMSPlayerSdkPercentageModel {

  public static final int PLAYER_TYPE_MMS = 0; // MMS播放器
  public static final int PLAYER_TYPE_TX = 1; // 腾讯播放器
  public static final int PLAYER_TYPE_SP = 2; // SP播放器
  public static final int PLAYER_TYPE_MMC = 3; // MMC 播放器
  public static final String DEFAULT_VERSION = "1.0";
  public HashMap<String, HashMap<Integer, PercentageVersionModel>> mVersionPercentageModelMap =
      new HashMap<>();

  /**
   * Stores the caller's map reference, replacing any map already held for that version, so later
   * changes to that map show through here.
   */
  public void addVersionModel(String version, HashMap<Integer, PercentageVersionModel> model) {
    mVersionPercentageModelMap.put(version, model);
  }

  public HashMap<Integer, PercentageVersionModel> removeVersionModel(String version) {
    return mVersionPercentageModelMap.remove(version);
  }

  public int size() {
    return mVersionPercentageModelMap.size();
  }

  public int getMMSPercentage(String version, int biz) {
    HashMap<Integer, PercentageVersionModel> bizModelMap = mVersionPercentageModelMap.get(version);
    PercentageVersionModel model;
    if (bizModelMap != null) {
      model = bizModelMap.get(biz);
      if (model != null) {
        return model.getMmsPercentage();
      }
    }
    return 0;
  }

  public int getSPPercentage(String version, int biz) {
    HashMap<Integer, PercentageVersionModel> bizModelMap = mVersionPercentageModelMap.get(version);
    PercentageVersionModel model;
    if (bizModelMap != null) {
      model = bizModelMap.get(biz);
      if (model != null) {
        return model.getSpPercentage();
      }
    }
    return 0;
  }

  public int getTxPercentage(String version, int biz) {
    HashMap<Integer, PercentageVersionModel> bizModelMap = mVersionPercentageModelMap.get(version);
    PercentageVersionModel model;
    if (bizModelMap != null) {
      model = bizModelMap.get(biz);
      if (model != null) {
        return model.getTxPercentage();
      }
    }
    return 0;
  }

  public int getMMCPercentage(String version, int biz) {
    HashMap<Integer, PercentageVersionModel> bizModelMap = mVersionPercentageModelMap.get(version);
    PercentageVersionModel model;
    if (bizModelMap != null) {
      model = bizModelMap.get(biz);
      if (model != null) {
        return model.getMmcPercentage();
      }
    }
    return 0;
  }

  /**
   * After this, every getter returns 0 and size returns 0.
   */
  public void clear() {
    mVersionPercentageModelMap.clear();
  }

  public static class PercentageVersionModel {

    /**
     * Defaults to this file's DEFAULT_VERSION "1.0" and is not kept in step with the map key.
     */
    public String version = DEFAULT_VERSION;
    public int mmsPercentage;
    public int spPercentage;
    public int txPercentage;
    public int mmcPercentage;

    /**
     * mms 9990 plus mmc 10 sum to 10000, while tx and sp stay 0.
     */
    public PercentageVersionModel() {
      mmsPercentage = 9990;
      txPercentage = 0;
      spPercentage = 0;
      mmcPercentage = 10;// 默认走MMS播放器
    }

    public int getMmcPercentage() {
      return mmcPercentage;
    }

    public int getMmsPercentage() {
      return mmsPercentage;
    }

    public int getSpPercentage() {
      return spPercentage;
    }

    public int getTxPercentage() {
      return txPercentage;
    }

    public void setMmcPercentage(int mmcPercentage) {
      this.mmcPercentage = mmcPercentage;
    }

    public void setMmsPercentage(int mmsPercentage) {
      this.mmsPercentage = mmsPercentage;
    }

    public void setSpPercentage(int spPercentage) {
      this.spPercentage = spPercentage;
    }

    public void setTxPercentage(int txPercentage) {
      this.txPercentage = txPercentage;
    }

    public void setVersion(String version) {
      this.version = version;
    }
  }
}
