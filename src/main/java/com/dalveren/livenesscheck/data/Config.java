/*
 * Holds the tunable settings of a face liveness check as public mutable fields with default
 * values. They cover timing windows in milliseconds, face-box size and position ratios,
 * head-angle, eye, mouth and eye-nose thresholds, failure counters and quality-check model
 * thresholds. Every field has a plain getter and setter that read or write it directly, with no
 * validation, no derived state and no synchronization. Because the fields are public, callers can
 * also bypass the accessors; both paths touch the same storage.
 */
package com.dalveren.livenesscheck.data;

/**
 * A new instance starts from the defaults written below. Nothing in the class resets, copies or
 * cross-checks them, so each instance carries its own independent set of values.
 */
public class Config {

  /**
   * Integer setting with default 1 and no documentation here; its setter stores any int, including
   * zero or negatives.
   */
  public int stepNumberSet = 1;

  /**
   * 开始活体之后，忽略前几毫秒
   */
  public long skipFirstNMilliseconds = 500;

  /**
   * 开始活体后，从第几毫秒开始检测人脸
   */
  public long CHECK_FROM_N_Milliseconds = 500;

  /**
   *  正脸检测的时间段
   */
  public long frontalFaceCheckPeriod = 10_000;
  /**
   *  活体总时间
   */
  public long livenessCheckTimePeriod = 3_000; //活体总检测时间3s
  /**
   *  欧拉角y的阈值
   */
  public float frontalFaceEulerYThreshold = 10;
  /**
   * 欧拉角z的阈值
   */
  public float frontalFaceEulerZThreshold = 10;
  /**
   * 人脸识别框的宽度相对画面宽度的比率的阈值
   */
  public float frontalFaceWidthMinRate = 0.4f;
  /**
   * 人脸识别框的长度相对画面高度的比率的阈值
   */
  public float frontalFaceHeightMinRate = 0.4f;
  /**
   * 当前帧的人脸识别框的Center的x相对前一帧的人脸识别框的Center的x的差值的绝对值对画面宽度的比率的阈值
   */
  public float lastFrameXDiffThreshold = 0.02f;
  /**
   * 当前帧的人脸识别框的Center的y相对前一帧的人脸识别框的Center的y的差值的绝对值对画面高度的比率的阈值
   */
  public float lastFrameYDiffThreshold = 0.02f;
  /**
   * 当前帧的人脸识别框的Center的x相对画面Center的x的差值的绝对值对画面宽度的比率的阈值
   */
  public float checkFrontalFaceCenterXThreshold = 0.2f;
  /**
   * 当前帧的人脸识别框的Center的y相对画面Center的y的差值的绝对值对画面高度的比率的阈值
   */
  public float checkFrontalFaceCenterYThreshold = 0.2f;
  /**
   * 第二步快拍当前帧的人脸识别框和第一步快拍或者中间快拍的人脸识别框的xy差值的绝对值对画面宽度的比率的阈值 倍数
   */
  public float lastFrameDiffScaleOfSecondSnapshot = 2.5f;
  /**
   * 没有出现人脸的连续帧数，大于这个数就给出反馈，活体失败
   */
  public long consecutiveNoFaceFrameThreshold = 100;
  /**
   * 超过一个人脸的连续帧数，大于这个数就给出反馈，活体失败
   */
  public long consecutiveMoreThanOneFaceFrameThreshold = 100;
  /**
   * 出现一帧没有人脸时是否拒绝
   */
  public boolean oneFrameNoFaceReject = true;
  /**
   * 允许最多出现多少次超时
   */
  public int maximumTimeOutTimes = 4;
  /**
   *  最多允许出现超过一个人脸的次数
   */
  public int maximumNotOneFaceTimes = 1;
  /**
   * Undocumented float with default 0.2, the same value as the two frame-center offset thresholds;
   * it is stored and returned unchanged.
   */
  public float significantFaceRate = 0.2f;
  /**
   *活体失败后，一段时间内不能再次开始
   */
  public long waitingTimeAfterTimeout = 2_000;
  /**
   * 活体成功后的等待时间
   */
  public long waitingTimeAfterSuccess = 2_000;

  /**
   * Four per-edge thresholds for left, right, top and bottom, each defaulting to 0.02, the same
   * value as the frame-to-frame center drift limits above. Each has its own setter, so the edges
   * can be tuned unequally.
   */
  public float xThreshold_left = 0.02f;
  public float xThreshold_right = 0.02f;
  public float yThreshold_top = 0.02f;
  public float yThreshold_bottom = 0.02f;



  /**
   * 每隔多长时间检测一次人脸
   */
  public long CHECK_PER_N_Milliseconds = 200;

  /**
   * 设定的拍照质量，范围为0到100(拍照质量, 范围为0到100, 质量越高越清晰, 但是图片越大)
   */
  public int photo_quality = 100;

  /**
   * 每x ms 检测一次错误原因，通知给用户
   */
  public long qcErrorMessageChangeTime = 1_000;

  /**
   * 是否加载质量检测模型
   */
  public boolean qcFeatureOn = false;

  /**
   * 质量检测模型的阈值默认参数
   */
  public float qcModelThresholdOK = -1f;
  /**
   * Of the quality-check thresholds only the OK one defaults to a negative value. Blur and bright
   * default to 0.8, block and dark to 0.6, and none of the setters clamps its input.
   */
  public float qcModelThresholdBlur = 0.8f;
  public float qcModelThresholdBlock = 0.6f;
  public float qcModelThresholdBright = 0.8f;
  public float qcModelThresholdDark = 0.6f;

  /**
   * 欧拉角Y上界
   */
  public float EULER_ANGLE_Y_UPPER_THREDHOLD = 20f;

  /**
   * 欧拉角Y下界
   */
  public float EULER_ANGLE_Y_LOWER_THREDHOLD = 15f;

  /**
   * 欧拉角Y的差值
   */
  public float EULER_ANGLE_Y_DIFF_THREDHOLD = 40f;

  /**
   * 单位帧间眼睛的张合程度概率值的上界
   */
  public float EYE_OPEN_PROBABILITY_TOP_THRESHOLD = .7f;

  /**
   * 单位帧间眼睛的张合程度概率值的下界
   */
  public float EYE_OPEN_PROBABILITY_BOTTOM_THRESHOLD = .51f;

  /**
   * 单位帧间MAR的差值
   */
  public float MAR_DIFF_THRESHOLD = .25f;

  /**
   * 单位MAR的下阈值
   */
  public float MAR_LOWER_THRESHOLD = .11f;

  /**
   * 单位MAR的上阈值
   */
  public float MAR_UPPER_THRESHOLD = .16f;

  /**
   * 眼距和鼻子距离的比值
   */
  public float EYE_NOSE_DIST_THRESHOLD = .5f;

  /**
   * 眼距和鼻子距离的比值上阈值
   */
  public float EYE_NOSE_DIST_UPPER_THRESHOLD = .1f;

  /**
   * 眼距和鼻子距离的比值下阈值
   */
  public float EYE_NOSE_DIST_LOWER_THRESHOLD = .09f;

  /**
   * 相对位置的嘴巴距离的差值
   */
  public float RELATIVE_MOUTH_DIST_Y_DIFF_THRESHOLD = .15f;

  /**
   * Integer with default 0 and no documentation; it is exposed through getSKIP and setSKIP like
   * every other field.
   */
  public int SKIP = 0;

  /**
   * Pairs with skipFirstNMilliseconds: both default to 500 ms but are separate fields, so changing
   * one leaves the other at its old value.
   */
  public long getCHECK_FROM_N_Milliseconds() {
    return CHECK_FROM_N_Milliseconds;
  }

  /**
   * At the default 200 ms interval, the 3000 ms liveness window spans 15 intervals and the 1000 ms
   * message interval spans 5.
   */
  public long getCHECK_PER_N_Milliseconds() {
    return CHECK_PER_N_Milliseconds;
  }

  public float getCheckFrontalFaceCenterXThreshold() {
    return checkFrontalFaceCenterXThreshold;
  }

  public float getCheckFrontalFaceCenterYThreshold() {
    return checkFrontalFaceCenterYThreshold;
  }

  /**
   * Frame-count limits are returned as long, while the times-allowed limits further down are int.
   */
  public long getConsecutiveMoreThanOneFaceFrameThreshold() {
    return consecutiveMoreThanOneFaceFrameThreshold;
  }

  public long getConsecutiveNoFaceFrameThreshold() {
    return consecutiveNoFaceFrameThreshold;
  }

  /**
   * The default difference of 40 is twice the upper bound of 20; the three yaw values are
   * independent fields with no relation enforced between them.
   */
  public float getEULER_ANGLE_Y_DIFF_THREDHOLD() {
    return EULER_ANGLE_Y_DIFF_THREDHOLD;
  }

  /**
   * Lower bound 15 sits below upper bound 20 by default, but the two setters write independently,
   * so keeping lower at or below upper is left to callers.
   */
  public float getEULER_ANGLE_Y_LOWER_THREDHOLD() {
    return EULER_ANGLE_Y_LOWER_THREDHOLD;
  }

  public float getEULER_ANGLE_Y_UPPER_THREDHOLD() {
    return EULER_ANGLE_Y_UPPER_THREDHOLD;
  }

  /**
   * Defaults of 0.09 and 0.1 leave a band only 0.01 wide; the separate 0.5 value from
   * getEYE_NOSE_DIST_THRESHOLD is not derived from either.
   */
  public float getEYE_NOSE_DIST_LOWER_THRESHOLD() {
    return EYE_NOSE_DIST_LOWER_THRESHOLD;
  }

  public float getEYE_NOSE_DIST_THRESHOLD() {
    return EYE_NOSE_DIST_THRESHOLD;
  }

  public float getEYE_NOSE_DIST_UPPER_THRESHOLD() {
    return EYE_NOSE_DIST_UPPER_THRESHOLD;
  }

  /**
   * Eye-open bounds default to 0.51 and 0.7, both inside the 0 to 1 range that a probability
   * takes.
   */
  public float getEYE_OPEN_PROBABILITY_BOTTOM_THRESHOLD() {
    return EYE_OPEN_PROBABILITY_BOTTOM_THRESHOLD;
  }

  public float getEYE_OPEN_PROBABILITY_TOP_THRESHOLD() {
    return EYE_OPEN_PROBABILITY_TOP_THRESHOLD;
  }

  /**
   * Frontal-face period defaults to 10000 ms, more than three times the 3000 ms total returned by
   * getLivenessCheckTimePeriod.
   */
  public long getFrontalFaceCheckPeriod() {
    return frontalFaceCheckPeriod;
  }

  public float getFrontalFaceEulerYThreshold() {
    return frontalFaceEulerYThreshold;
  }

  public float getFrontalFaceEulerZThreshold() {
    return frontalFaceEulerZThreshold;
  }

  public float getFrontalFaceHeightMinRate() {
    return frontalFaceHeightMinRate;
  }

  /**
   * Width and height minimum rates both default to 0.4; in a 480 by 640 frame they correspond to
   * 192 and 256 pixels.
   */
  public float getFrontalFaceWidthMinRate() {
    return frontalFaceWidthMinRate;
  }

  /**
   * This value is a multiplier rather than a ratio; applied to the 0.02 drift ratios, 2.5 would
   * give 0.05.
   */
  public float getLastFrameDiffScaleOfSecondSnapshot() {
    return lastFrameDiffScaleOfSecondSnapshot;
  }

  /**
   * Drift limits of 0.02: in a 640-pixel-wide frame, a center shift of 12.8 pixels between
   * consecutive frames equals the threshold exactly.
   */
  public float getLastFrameXDiffThreshold() {
    return lastFrameXDiffThreshold;
  }

  public float getLastFrameYDiffThreshold() {
    return lastFrameYDiffThreshold;
  }

  public long getLivenessCheckTimePeriod() {
    return livenessCheckTimePeriod;
  }

  /**
   * MAR bounds default to 0.11 and 0.16, while the per-frame difference limit of 0.25 is larger
   * than the whole band between them.
   */
  public float getMAR_DIFF_THRESHOLD() {
    return MAR_DIFF_THRESHOLD;
  }

  public float getMAR_LOWER_THRESHOLD() {
    return MAR_LOWER_THRESHOLD;
  }

  public float getMAR_UPPER_THRESHOLD() {
    return MAR_UPPER_THRESHOLD;
  }

  /**
   * Both limits are int counts, defaulting to 4 timeouts and 1 multi-face occurrence; the setters
   * accept zero or negative values unchanged.
   */
  public int getMaximumNotOneFaceTimes() {
    return maximumNotOneFaceTimes;
  }

  public int getMaximumTimeOutTimes() {
    return maximumTimeOutTimes;
  }

  /**
   * Returns the stored quality as is; the 0 to 100 range in the field comment is not enforced by
   * setPhoto_quality.
   */
  public int getPhoto_quality() {
    return photo_quality;
  }

  public long getQcErrorMessageChangeTime() {
    return qcErrorMessageChangeTime;
  }

  public float getQcModelThresholdBlock() {
    return qcModelThresholdBlock;
  }

  public float getQcModelThresholdBlur() {
    return qcModelThresholdBlur;
  }

  public float getQcModelThresholdBright() {
    return qcModelThresholdBright;
  }

  public float getQcModelThresholdDark() {
    return qcModelThresholdDark;
  }

  public float getQcModelThresholdOK() {
    return qcModelThresholdOK;
  }

  /**
   * Default 0.15, returned unchanged; no other field here is derived from it.
   */
  public float getRELATIVE_MOUTH_DIST_Y_DIFF_THRESHOLD() {
    return RELATIVE_MOUTH_DIST_Y_DIFF_THRESHOLD;
  }

  public int getSKIP() {
    return SKIP;
  }

  public float getSignificantFaceRate() {
    return significantFaceRate;
  }

  /**
   * Defaults to 500 ms, the same as CHECK_FROM_N_Milliseconds, though the two are read through
   * separate getters.
   */
  public long getSkipFirstNMilliseconds() {
    return skipFirstNMilliseconds;
  }

  public int getStepNumberSet() {
    return stepNumberSet;
  }

  /**
   * Both waiting times default to 2000 ms, two thirds of the 3000 ms liveness period.
   */
  public long getWaitingTimeAfterSuccess() {
    return waitingTimeAfterSuccess;
  }

  public long getWaitingTimeAfterTimeout() {
    return waitingTimeAfterTimeout;
  }

  /**
   * These getter names keep the lowercase x and y prefixes of their fields, so the accessor names
   * follow the field names exactly.
   */
  public float getxThreshold_left() {
    return xThreshold_left;
  }

  public float getxThreshold_right() {
    return xThreshold_right;
  }

  public float getyThreshold_bottom() {
    return yThreshold_bottom;
  }

  public float getyThreshold_top() {
    return yThreshold_top;
  }

  /**
   * Boolean fields use the is prefix instead of get; both default values are fixed in the field
   * declarations above.
   */
  public boolean isOneFrameNoFaceReject() {
    return oneFrameNoFaceReject;
  }

  public boolean isQcFeatureOn() {
    return qcFeatureOn;
  }

  /**
   * Each setter below assigns its argument directly with no range or ordering check, replacing the
   * previous value outright.
   */
  public void setCHECK_FROM_N_Milliseconds(long CHECK_FROM_N_Milliseconds) {
    this.CHECK_FROM_N_Milliseconds = CHECK_FROM_N_Milliseconds;
  }

  public void setCHECK_PER_N_Milliseconds(long CHECK_PER_N_Milliseconds) {
    this.CHECK_PER_N_Milliseconds = CHECK_PER_N_Milliseconds;
  }

  public void setCheckFrontalFaceCenterXThreshold(float checkFrontalFaceCenterXThreshold) {
    this.checkFrontalFaceCenterXThreshold = checkFrontalFaceCenterXThreshold;
  }

  public void setCheckFrontalFaceCenterYThreshold(float checkFrontalFaceCenterYThreshold) {
    this.checkFrontalFaceCenterYThreshold = checkFrontalFaceCenterYThreshold;
  }

  public void setConsecutiveMoreThanOneFaceFrameThreshold(long consecutiveMoreThanOneFaceFrameThreshold) {
    this.consecutiveMoreThanOneFaceFrameThreshold = consecutiveMoreThanOneFaceFrameThreshold;
  }

  public void setConsecutiveNoFaceFrameThreshold(long consecutiveNoFaceFrameThreshold) {
    this.consecutiveNoFaceFrameThreshold = consecutiveNoFaceFrameThreshold;
  }

  public void setEULER_ANGLE_Y_DIFF_THREDHOLD(float EULER_ANGLE_Y_DIFF_THREDHOLD) {
    this.EULER_ANGLE_Y_DIFF_THREDHOLD = EULER_ANGLE_Y_DIFF_THREDHOLD;
  }

  public void setEULER_ANGLE_Y_LOWER_THREDHOLD(float EULER_ANGLE_Y_LOWER_THREDHOLD) {
    this.EULER_ANGLE_Y_LOWER_THREDHOLD = EULER_ANGLE_Y_LOWER_THREDHOLD;
  }

  public void setEULER_ANGLE_Y_UPPER_THREDHOLD(float EULER_ANGLE_Y_UPPER_THREDHOLD) {
    this.EULER_ANGLE_Y_UPPER_THREDHOLD = EULER_ANGLE_Y_UPPER_THREDHOLD;
  }

  public void setEYE_NOSE_DIST_LOWER_THRESHOLD(float EYE_NOSE_DIST_LOWER_THRESHOLD) {
    this.EYE_NOSE_DIST_LOWER_THRESHOLD = EYE_NOSE_DIST_LOWER_THRESHOLD;
  }

  public void setEYE_NOSE_DIST_THRESHOLD(float EYE_NOSE_DIST_THRESHOLD) {
    this.EYE_NOSE_DIST_THRESHOLD = EYE_NOSE_DIST_THRESHOLD;
  }

  public void setEYE_NOSE_DIST_UPPER_THRESHOLD(float EYE_NOSE_DIST_UPPER_THRESHOLD) {
    this.EYE_NOSE_DIST_UPPER_THRESHOLD = EYE_NOSE_DIST_UPPER_THRESHOLD;
  }

  public void setEYE_OPEN_PROBABILITY_BOTTOM_THRESHOLD(float EYE_OPEN_PROBABILITY_BOTTOM_THRESHOLD) {
    this.EYE_OPEN_PROBABILITY_BOTTOM_THRESHOLD = EYE_OPEN_PROBABILITY_BOTTOM_THRESHOLD;
  }

  public void setEYE_OPEN_PROBABILITY_TOP_THRESHOLD(float EYE_OPEN_PROBABILITY_TOP_THRESHOLD) {
    this.EYE_OPEN_PROBABILITY_TOP_THRESHOLD = EYE_OPEN_PROBABILITY_TOP_THRESHOLD;
  }

  /**
   * Setting this period does not adjust livenessCheckTimePeriod or any other timing field.
   */
  public void setFrontalFaceCheckPeriod(long frontalFaceCheckPeriod) {
    this.frontalFaceCheckPeriod = frontalFaceCheckPeriod;
  }

  public void setFrontalFaceEulerYThreshold(float frontalFaceEulerYThreshold) {
    this.frontalFaceEulerYThreshold = frontalFaceEulerYThreshold;
  }

  public void setFrontalFaceEulerZThreshold(float frontalFaceEulerZThreshold) {
    this.frontalFaceEulerZThreshold = frontalFaceEulerZThreshold;
  }

  public void setFrontalFaceHeightMinRate(float frontalFaceHeightMinRate) {
    this.frontalFaceHeightMinRate = frontalFaceHeightMinRate;
  }

  public void setFrontalFaceWidthMinRate(float frontalFaceWidthMinRate) {
    this.frontalFaceWidthMinRate = frontalFaceWidthMinRate;
  }

  public void setLastFrameDiffScaleOfSecondSnapshot(float lastFrameDiffScaleOfSecondSnapshot) {
    this.lastFrameDiffScaleOfSecondSnapshot = lastFrameDiffScaleOfSecondSnapshot;
  }

  public void setLastFrameXDiffThreshold(float lastFrameXDiffThreshold) {
    this.lastFrameXDiffThreshold = lastFrameXDiffThreshold;
  }

  public void setLastFrameYDiffThreshold(float lastFrameYDiffThreshold) {
    this.lastFrameYDiffThreshold = lastFrameYDiffThreshold;
  }

  /**
   * Changing the total period leaves the 200 ms check interval as it is, so the number of
   * intervals per window changes with it.
   */
  public void setLivenessCheckTimePeriod(long livenessCheckTimePeriod) {
    this.livenessCheckTimePeriod = livenessCheckTimePeriod;
  }

  public void setMAR_DIFF_THRESHOLD(float MAR_DIFF_THRESHOLD) {
    this.MAR_DIFF_THRESHOLD = MAR_DIFF_THRESHOLD;
  }

  public void setMAR_LOWER_THRESHOLD(float MAR_LOWER_THRESHOLD) {
    this.MAR_LOWER_THRESHOLD = MAR_LOWER_THRESHOLD;
  }

  public void setMAR_UPPER_THRESHOLD(float MAR_UPPER_THRESHOLD) {
    this.MAR_UPPER_THRESHOLD = MAR_UPPER_THRESHOLD;
  }

  /**
   * A value of 0 is stored as given; nothing here treats it specially.
   */
  public void setMaximumNotOneFaceTimes(int maximumNotOneFaceTimes) {
    this.maximumNotOneFaceTimes = maximumNotOneFaceTimes;
  }

  public void setMaximumTimeOutTimes(int maximumTimeOutTimes) {
    this.maximumTimeOutTimes = maximumTimeOutTimes;
  }

  public void setOneFrameNoFaceReject(boolean oneFrameNoFaceReject) {
    this.oneFrameNoFaceReject = oneFrameNoFaceReject;
  }

  /**
   * Any int is stored, even outside the 0 to 100 range given in the field comment.
   */
  public void setPhoto_quality(int photo_quality) {
    this.photo_quality = photo_quality;
  }

  public void setQcErrorMessageChangeTime(long qcErrorMessageChangeTime) {
    this.qcErrorMessageChangeTime = qcErrorMessageChangeTime;
  }

  /**
   * Switching this flag only changes the stored boolean; the qc thresholds keep whatever values
   * they already hold.
   */
  public void setQcFeatureOn(boolean qcFeatureOn) {
    this.qcFeatureOn = qcFeatureOn;
  }

  public void setQcModelThresholdBlock(float qcModelThresholdBlock) {
    this.qcModelThresholdBlock = qcModelThresholdBlock;
  }

  public void setQcModelThresholdBlur(float qcModelThresholdBlur) {
    this.qcModelThresholdBlur = qcModelThresholdBlur;
  }

  public void setQcModelThresholdBright(float qcModelThresholdBright) {
    this.qcModelThresholdBright = qcModelThresholdBright;
  }

  public void setQcModelThresholdDark(float qcModelThresholdDark) {
    this.qcModelThresholdDark = qcModelThresholdDark;
  }

  /**
   * Accepts any float, negative values included, matching the -1 default.
   */
  public void setQcModelThresholdOK(float qcModelThresholdOK) {
    this.qcModelThresholdOK = qcModelThresholdOK;
  }

  public void setRELATIVE_MOUTH_DIST_Y_DIFF_THRESHOLD(float RELATIVE_MOUTH_DIST_Y_DIFF_THRESHOLD) {
    this.RELATIVE_MOUTH_DIST_Y_DIFF_THRESHOLD = RELATIVE_MOUTH_DIST_Y_DIFF_THRESHOLD;
  }

  public void setSKIP(int SKIP) {
    this.SKIP = SKIP;
  }

  public void setSignificantFaceRate(float significantFaceRate) {
    this.significantFaceRate = significantFaceRate;
  }

  /**
   * Does not touch CHECK_FROM_N_Milliseconds; the two 500 ms defaults can drift apart after this
   * call.
   */
  public void setSkipFirstNMilliseconds(long skipFirstNMilliseconds) {
    this.skipFirstNMilliseconds = skipFirstNMilliseconds;
  }

  /**
   * Stores any int with no bounds, replacing the default of 1.
   */
  public void setStepNumberSet(int stepNumberSet) {
    this.stepNumberSet = stepNumberSet;
  }

  public void setWaitingTimeAfterSuccess(long waitingTimeAfterSuccess) {
    this.waitingTimeAfterSuccess = waitingTimeAfterSuccess;
  }

  /**
   * The timeout and success waits are separate fields, so setting one leaves the other at its
   * current value.
   */
  public void setWaitingTimeAfterTimeout(long waitingTimeAfterTimeout) {
    this.waitingTimeAfterTimeout = waitingTimeAfterTimeout;
  }

  /**
   * The four edge setters are independent; setting one edge leaves the other three at their
   * previous values.
   */
  public void setxThreshold_left(float xThreshold_left) {
    this.xThreshold_left = xThreshold_left;
  }

  public void setxThreshold_right(float xThreshold_right) {
    this.xThreshold_right = xThreshold_right;
  }

  public void setyThreshold_bottom(float yThreshold_bottom) {
    this.yThreshold_bottom = yThreshold_bottom;
  }

  /**
   * Last of the edge setters; like the others it writes the field directly with no check.
   */
  public void setyThreshold_top(float yThreshold_top) {
    this.yThreshold_top = yThreshold_top;
  }
}
