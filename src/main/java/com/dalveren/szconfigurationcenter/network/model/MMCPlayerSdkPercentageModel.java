package com.dalveren.szconfigurationcenter.network.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * MMC 播放器比例模型
 */
@Keep
public class MMCPlayerSdkPercentageModel {
  public static final int PLAYER_TYPE_TX = 0; // 腾讯播放器
  public static final int PLAYER_TYPE_SP = 1; // SP播放器
  public static final int PLAYER_TYPE_MMC = 2; // MMC 播放器
  public static final String DEFAULT_VERSION = "1.1";
  /**
   * The outer key is the version string and the inner key is the business line. Inner maps are
   * created on demand in addSdkPercentageModel.
   */
  public HashMap<String, HashMap<Integer, SDKPercentageModel>> mVersionPercentageModelMap =
      new HashMap<>();

  /**
   * Creates the inner map the first time a version is seen, then stores the model under bizType,
   * replacing any earlier model for that pair. The model's own biz field is not set here, so it
   * can differ from bizType.
   */
  public void addSdkPercentageModel(String version, int bizType, SDKPercentageModel model) {
    HashMap<Integer, SDKPercentageModel> bizModelMap = mVersionPercentageModelMap.get(version);
    if (bizModelMap == null) {
      bizModelMap = new HashMap<>();
      mVersionPercentageModelMap.put(version, bizModelMap);
    }
    bizModelMap.put(bizType, model);
  }

  public void clear() {
    mVersionPercentageModelMap.clear();
  }

  /**
   * Returns the whole business-line map stored for the version, or null if there was none.
   */
  public HashMap<Integer, SDKPercentageModel> removeVersionModel(String version) {
    return mVersionPercentageModelMap.remove(version);
  }

  public int getMMCPercentage(String version, int biz) {
    HashMap<Integer, SDKPercentageModel> bizModelMap = mVersionPercentageModelMap.get(version);
    SDKPercentageModel model;
    if (bizModelMap != null) {
      model = bizModelMap.get(biz);
      if (model == null) {
        // 找不到对应业务线时回退到业务线 0
        model = bizModelMap.get(0);
      }
      if (model != null) {
        return model.getMmcPercentage();
      }
    }
    return 0;
  }

  /**
   * Same lookup and business-line-0 fallback as getMMCPercentage, returning the sp share instead.
   */
  public int getSPPercentage(String version, int biz) {
    HashMap<Integer, SDKPercentageModel> bizModelMap = mVersionPercentageModelMap.get(version);
    SDKPercentageModel model;
    if (bizModelMap != null) {
      model = bizModelMap.get(biz);
      if (model == null) {
        model = bizModelMap.get(0);
      }
      if (model != null) {
        return model.getSpPercentage();
      }
    }
    return 0;
  }

  /**
   * Uses the same lookup, reading the tx share through getTxPercentage.
   */
  public int getTxPercentage(String version, int biz) {
    HashMap<Integer, SDKPercentageModel> bizModelMap = mVersionPercentageModelMap.get(version);
    SDKPercentageModel model;
    if (bizModelMap != null) {
      model = bizModelMap.get(biz);
      if (model == null) {
        model = bizModelMap.get(0);
      }
      if (model != null) {
        return model.getTxPercentage();
      }
    }
    return 0;
  }

  /**
   * Counts business-line entries across all versions rather than versions: two versions with three
   * lines each give 6.
   */
  public int size() {
    int size = 0;
    for (String version : mVersionPercentageModelMap.keySet()) {
      HashMap<Integer, SDKPercentageModel> bizModelMap = mVersionPercentageModelMap.get(version);
      if (bizModelMap != null) {
        size += bizModelMap.size();
      }
    }
    return size;
  }

  @NonNull
  @Override
  public String toString() {
    // Each version starts a new line, and each model gets its own indented line with its stored
    // biz field and its three shares. Order follows HashMap iteration and is not sorted.
    StringBuilder sb = new StringBuilder();
    for (String version : mVersionPercentageModelMap.keySet()) {
      HashMap<Integer, SDKPercentageModel> bizModelMap = mVersionPercentageModelMap.get(version);
      if (bizModelMap != null) {

        sb.append("\r\nversion-" + version + ": ");
        for (Integer biz : bizModelMap.keySet()) {
          SDKPercentageModel model = bizModelMap.get(biz);
          if (model != null) {
            sb.append("\r\n\t\tbiz:" + model.getBiz());
            sb.append("\tsp: " + model.getSpPercentage());
            sb.append("\ttx: " + model.getTxPercentage());
            sb.append("\tmmc: " + model.getMmcPercentage());
          }
        }
      }
    }
    return sb.toString();
  }

  /**
   * 比例模型
   */
  public static class SDKPercentageModel {

    /**
     * Defaults to "1.0", not the outer class's DEFAULT_VERSION of "1.1".
     */
    public String version = "1.0";
    public int biz; // 业务线
    public int txPercentage; // 腾讯播放器的比例
    public int spPercentage; // SP播放器的比例
    public int mmcPercentage; // MMC 播放器的比例

    /**
     * All fields start at 0, so a model stored without setters reports a 0 share for every player.
     */
    public SDKPercentageModel() {
      biz = 0;
      txPercentage = 0;
      spPercentage = 0;
      mmcPercentage = 0;
    }

    public int getBiz() {
      return biz;
    }

    public int getMmcPercentage() {
      return mmcPercentage;
    }

    public int getSpPercentage() {
      return spPercentage;
    }

    public int getTxPercentage() {
      return txPercentage;
    }

    public void setBiz(int biz) {
      this.biz = biz;
    }

    public void setMmcPercentage(int mmcPercentage) {
      this.mmcPercentage = mmcPercentage;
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
