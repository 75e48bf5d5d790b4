/*
 * Builds the flat map of client and device parameters that the gateway body processors write under
 * "meta" in a request body. Most values come from the supplied AppInfo and a few from
 * android.os.Build and the network type manager. AppInfo strings are added only when non-empty.
 * OS, OS version, architecture, device model, brand, name, package name, latitude, longitude and
 * network type are put without a check. The two blackbox values depend on the isResponse flag. A
 * fresh HashMap is built per call, so key order is not fixed.
 */
package gateway;

import android.os.Build;

import com.ixbevo.network.gateway.manager.NetworkTypeManager;

import java.util.HashMap;
import java.util.Map;

import config.AppInfo;
import aldebex.util.StringUtils;

public class CommonParams {

  /**
   * Always passes true, so maps from this entry include the blackbox values whenever AppInfo has
   * them; both body processors in this package use this entry.
   */
  public static Map<String, Object> buildCommonParams(AppInfo appInfo) {
    return buildParams(appInfo, true);
  }

  /**
   * appInfo must be non-null, since its getters are called without a check.
   */
  public static Map<String, Object> buildParams(AppInfo appInfo, boolean isResponse) {
    Map<String, Object> commonParams = new HashMap<>();

    // The OS value is an int, so serializers that branch on Number write it as a JSON number
    // rather than a string.
    commonParams.put(CommonParams.CommonParamKey.OS, CommonParams.CommonParamValue.ANDROID); // OS

    // SDK_INT is turned into a String here, so unlike OS it is written as a JSON string, for
    // example "33".
    commonParams.put(CommonParams.CommonParamKey.OS_VERSION, "" + android.os.Build.VERSION.SDK_INT); // OS Version

    String appVersion = appInfo.getAppVersion();
    if (!StringUtils.isEmpty(appVersion)) {
      commonParams.put(CommonParams.CommonParamKey.APP_VERSION, appVersion); // App Version
    }

    String rnVersion = appInfo.getRnVersion();
    if (!StringUtils.isEmpty(rnVersion)) {
      commonParams.put(CommonParams.CommonParamKey.RN_VERSION, rnVersion); // RN Version
    }

    String language = appInfo.getLanguage(); // Language
    if (!StringUtils.isEmpty(language)) {
      commonParams.put(CommonParams.CommonParamKey.LANGUAGE, language);
    }

    String deviceId = appInfo.getDeviceId(); // Device Id
    if (!StringUtils.isEmpty(deviceId)) {
      commonParams.put(CommonParams.CommonParamKey.DEVICE_ID, deviceId);
    }

    String source = appInfo.getSource();
    if (!StringUtils.isEmpty(source)) {
      commonParams.put(CommonParams.CommonParamKey.SOURCE, source);
    }

    // Put without an empty check; if getArch returns null the map holds a null value, which both
    // writeJsonBody and the meta merge in RnBodyProcessor skip.
    commonParams.put(CommonParams.CommonParamKey.ARCH, appInfo.getArch());

    String partnerUid = appInfo.getPartnerUid();
    if (!StringUtils.isEmpty(partnerUid)) {
      commonParams.put(CommonParams.CommonParamKey.PARTNER_UID, partnerUid);
    }

    // device info
    commonParams.put(CommonParams.CommonParamKey.DEVICE_MODEL, Build.MODEL); // Device Model
    commonParams.put(CommonParams.CommonParamKey.DEVICE_BRAND, Build.BRAND); // Device Brand
    // Joins manufacturer and model with one space; a manufacturer M and model X1 give "M X1".
    commonParams.put(CommonParams.CommonParamKey.DEVICE_NAME, Build.MANUFACTURER + " " + Build.MODEL); // Device Name
    commonParams.put(CommonParams.CommonParamKey.APP_PACKAGE_NAME, appInfo.getAppPackageName()); // App Package name

    String devFp = appInfo.getDeviceFingerprint(); // Device Fingerprint
    if (!StringUtils.isEmpty(devFp)) {
      commonParams.put(CommonParams.CommonParamKey.DEVICE_FINGERPRINT, devFp);
    }

    // lat和log
    commonParams.put(CommonParams.CommonParamKey.LATITUDE, appInfo.getLatitude());
    commonParams.put(CommonParams.CommonParamKey.LONGITUDE, appInfo.getLongitude());

    // is_jailbreak
    Boolean isJailbreak = appInfo.isJailbreak();
    // isJailbreak is a boxed Boolean: null leaves the key out, while false is still sent.
    if (isJailbreak != null) {
      commonParams.put(CommonParams.CommonParamKey.JAILBREAK, isJailbreak);
    }

    // Read from the network type manager on every call, so each map carries the type current when
    // it is built.
    commonParams.put(CommonParams.CommonParamKey.NETWORK_TYPE, NetworkTypeManager.getInstance().getNetworkType().getType()); // Network State

    // Blackbox strings are added only when this flag is true and only when non-empty; with false
    // neither key appears.
    if (isResponse) {
      String blackBox = appInfo.getBlackBox(); // Blackbox
      if (!StringUtils.isEmpty(blackBox)) {
        commonParams.put(CommonParams.CommonParamKey.BLACK_BOX, blackBox);
      }

      String szBlackbox = appInfo.getSzBlackBox();
      if (!StringUtils.isEmpty(szBlackbox)) {
        commonParams.put(CommonParams.CommonParamKey.SZ_BLACK_BOX, szBlackbox);
      }
    }
    return commonParams;
  }

  // common
  private static class CommonParamKey {
    /**
     * Wire names for the map keys; changing one changes the field name the server receives.
     */
    private static final String OS = "os";
    private static final String OS_VERSION = "os_version";
    private static final String APP_VERSION = "app_version";
    private static final String RN_VERSION = "rn_version";
    private static final String LANGUAGE = "language";
    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_FINGERPRINT = "device_fingerprint";
    private static final String DEVICE_MODEL = "device_model";
    private static final String DEVICE_BRAND = "device_brand";
    private static final String DEVICE_NAME = "device_name";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String JAILBREAK = "is_jailbreak";
    private static final String NETWORK_TYPE = "network_type";
    private static final String BLACK_BOX = "black_box";
    private static final String APP_PACKAGE_NAME = "app_package_name";
    private static final String SZ_BLACK_BOX = "sz_blackbox";
    private static final String SOURCE = "source";
    private static final String ARCH = "arch";
    private static final String PARTNER_UID = "partner_uid";

  }

  private static class CommonParamValue {
    private static final int ANDROID = 2;
  }
}
