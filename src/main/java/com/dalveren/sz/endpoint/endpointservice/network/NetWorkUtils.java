/*
 * Reads the device's connectivity through ConnectivityManager and maps it to three coarse forms: a
 * NetworkType value, an int code and a level from 1 to 3. registerNetworkListener attaches a
 * receiver for connectivity broadcasts, and the receiver forwards each real change to one static
 * listener. The context comes from EndPointServiceManager, so that manager must hold a context
 * before these methods are called. When the lookup fails, getActiveNetworkInfo logs the error and
 * returns null, which every caller treats as no network.
 */
package com.dalveren.sz.endpoint.endpointservice.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import endpoint.EndPointServiceManager;

import network.NetWorkChangeListener;

import app.logging5.Logger2;

import com.dalveren.foody.driver.login.business.CoreServerParamsHelper;

/**
 * 网络工具类
 */
public class NetWorkUtils {

  /**
   * Holds only one listener; a later registration replaces the earlier one.
   */
  public static NetWorkChangeListener networkChangeListener;
  static public NetWorkChangeListener getNetworkChangeListener() {
    return networkChangeListener;
  }

  public static final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The sticky broadcast delivered at registration describes the current state, not a change,
      // so it is skipped.
      if (isInitialStickyBroadcast()) {
        //ignore first broadcast received
      } else {
        // The listener is read on every broadcast, so changes are silently dropped until a
        // listener is set.
        if (getNetworkChangeListener() != null) {
          getNetworkChangeListener().onNetworkChanged();
        }
      }
    }
  };

  /**
   * Returns details about the currently active default data network. When
   * connected, this network is the default route for outgoing connections.
   * You should always check
   * {@link NetworkInfo#isConnected()} before initiating
   * network traffic. This may return {@code null} when there is no default
   * network.
   *
   * @return a {@link NetworkInfo} object for the current default network
   * or {@code null} if no default network is currently active
   */
  public static NetworkInfo getActiveNetworkInfo() {
    NetworkInfo info = null;
    try {
      // Any exception, including a missing context, is caught and logged, and info stays null.
      ConnectivityManager connMgr = (ConnectivityManager) EndPointServiceManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      info = connMgr.getActiveNetworkInfo();
    } catch (Exception e) {
      Logger2.error("NetWorkUtils", "getActiveNetworkInfo, e = "+e.toString());
    }
    return info;
  }
  /***
   * 判断网络是否已连接
   */
  public static boolean isNetworkConnected() {
    NetworkInfo info = getActiveNetworkInfo();
    // A null result counts as not connected.
    return info != null && info.isConnected();
  }

  public static int getNetworkTypeByContext(Context context) {
    // Delegates to the login helper and logs the result; that value does not come from the
    // NetworkType mapping in this class.
    int networkTyep = CoreServerParamsHelper.INSTANCE.getNetworkType(context);
    Logger2.info("NetWorkUtils", "networkTyep: "+networkTyep);
    return networkTyep;
  }

  /***
   * 功能：获取网络状态
   */
  public enum NetworkType {
    /**
     * Each constant carries a short label in name; for example NETWORK_4G holds "4G".
     */
    NETWORK_WIFI("wifi"),
    NETWORK_4G("4G"),
    NETWORK_3G("3G"),
    NETWORK_2G("2G"),
    NETWORK_UNKNOWN("unknown"),
    NETWORK_NO("no");

    public String name;
    NetworkType(String name) {
      this.name = name;
    }
  }

  /**
   * 获取当前的网络状态
   */
  public static NetworkType getNetworkType() {
    // Starts at NETWORK_NO, so a null or unavailable network returns it unchanged.
    NetworkType netType = NetworkType.NETWORK_NO;
    NetworkInfo info = getActiveNetworkInfo();
    if (info != null && info.isAvailable()) {
      // Wi-Fi is returned directly, mobile is graded by radio subtype, and any other transport
      // becomes NETWORK_UNKNOWN.
      if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        netType = NetworkType.NETWORK_WIFI;
      } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        switch (info.getSubtype()) {
          case TelephonyManager.NETWORK_TYPE_CDMA:

            netType = NetworkType.NETWORK_2G;
            // 电信2G
            break;
          case TelephonyManager.NETWORK_TYPE_GPRS:
            // 移动和联通2G
            netType = NetworkType.NETWORK_2G;
            break;
          case TelephonyManager.NETWORK_TYPE_EDGE:
            // 2.75G
            netType = NetworkType.NETWORK_2G;
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
            // 3G
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
            // 3.5G
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_HSDPA:
            // 3.5G
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_HSPA:
            // 3G (3.5G)
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_HSUPA:
            // 3.5G
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_1xRTT:
            // 电信2G(2.5G)
            netType = NetworkType.NETWORK_2G;
            break;
          case TelephonyManager.NETWORK_TYPE_IDEN:

            netType = NetworkType.NETWORK_2G;
            // 已淘汰的2G技术
            break;
          case TelephonyManager.NETWORK_TYPE_LTE:
            // 4G
            netType = NetworkType.NETWORK_4G;
            break;
          case TelephonyManager.NETWORK_TYPE_IWLAN:
            netType = NetworkType.NETWORK_4G;
            break;
          case TelephonyManager.NETWORK_TYPE_EHRPD:
            // 3.5G
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            // 3.5G
            netType = NetworkType.NETWORK_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_GSM:
            // 2.5G
            netType = NetworkType.NETWORK_2G;
            break;
          default:
            // Subtypes not listed fall back to the subtype name: the three 3G standard names map
            // to 3G and anything else maps to unknown. The comparison ignores case, so "wcdma"
            // matches.
            String subtypeName = info.getSubtypeName();
            if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName)
                || "CDMA2000".equalsIgnoreCase(subtypeName)) {
              netType = NetworkType.NETWORK_3G;
            } else {
              netType = NetworkType.NETWORK_UNKNOWN;
            }
            break;
        }
      } else {
        netType = NetworkType.NETWORK_UNKNOWN;
      }
    }
    return netType;
  }

  public static int getNetworkTypeCode() {
    // Starts at 2, which only NETWORK_NO keeps, through the default branch. The other types map to
    // wifi 1, 2G 3, 3G 4, 4G 5 and unknown 6.
    int iRet = 2;
    NetworkType networkType = getNetworkType();
    switch (networkType) {
      case NETWORK_4G:
      iRet = 5;
      break;
      case NETWORK_WIFI:
      iRet = 1;
      break;
      case NETWORK_3G:
      iRet = 4;
      break;
      case NETWORK_2G:
      iRet = 3;
      break;
      case NETWORK_UNKNOWN:
      iRet = 6;
      break;
      default:
      break;
    }
    return iRet;
  }

  public static void registerNetworkListener(NetWorkChangeListener listener) {
    // Listens for the system CONNECTIVITY_ACTION broadcast on the manager's context. The static
    // listener is overwritten, so only the latest caller is notified.
    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    EndPointServiceManager.getInstance().getContext().registerReceiver(connectivityReceiver, intentFilter);
    networkChangeListener = listener;
  }

  /**
   * 功能：获得网络等级
   *
   * @return 网络等级(2g， 3g,4g)
   */
  public static int getNetworkLevel() {
    // Wi-Fi and 4G rate 3, 3G rates 2, no network and 2G rate 1, and unknown reaches the final
    // branch and rates 2.
    NetworkType netType = getNetworkType();
    if (NetworkType.NETWORK_WIFI == netType || NetworkType.NETWORK_4G == netType) {
      return 3;
    } else if (NetworkType.NETWORK_3G == netType) {
      return 2;
    } else if (NetworkType.NETWORK_NO == netType || NetworkType.NETWORK_2G == netType) {
      return 1;
    } else {
      return 2;
    }
  }
}
