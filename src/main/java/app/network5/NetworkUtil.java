/*
 * Reports the device's network state through Android system services, with no stored state, so
 * every static method can be called independently. Connection checks and the cellular type name
 * all go through getActiveNetworkInfo and use the type and subtype of the active network. VPN
 * detection uses one of two strategies depending on the OS level and returns 1 for a VPN, 0 for
 * none and -1 when the state cannot be determined. The carrier name comes from TelephonyManager,
 * with an empty string when that service is unavailable.
 */
package app.network5;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtil {

    /**
     * Returns a label only for a mobile connection whose subtype is one of the listed cases. For
     * example, subtype NETWORK_TYPE_LTE gives "NETWORK_TYPE_LTE", while Wi-Fi, no active network,
     * or an unlisted subtype keeps "NETWORK_TYPE_UNKNOWN".
     */
    public static String getNetworkTypeName(Context context) {
        String netType = "NETWORK_TYPE_UNKNOWN";
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return netType;
        }

        int nType = networkInfo.getSubtype();
        switch (nType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                netType = "NETWORK_TYPE_GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                netType = "NETWORK_TYPE_EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                netType = "NETWORK_TYPE_UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netType = "NETWORK_TYPE_HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                netType = "NETWORK_TYPE_HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                netType = "NETWORK_TYPE_HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                netType = "NETWORK_TYPE_HSDPA";
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                netType = "NETWORK_TYPE_LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netType = "NETWORK_TYPE_IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                netType = "NETWORK_TYPE_EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                netType = "NETWORK_TYPE_EVDO_B";
                break;

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netType = "NETWORK_TYPE_1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                netType = "NETWORK_TYPE_EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                netType = "NETWORK_TYPE_EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                netType = "NETWORK_TYPE_CDMA";
                break;
            default:
                break;
        }
        return netType;
    }

    /**
     * May return null when there is no active network. Every caller here checks for null before
     * reading the info.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * An empty string means the telephony service was unavailable, not that the operator name is
     * empty.
     */
    public static String getCarrierName(@NonNull Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        return tm.getNetworkOperatorName();
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static int getVpnStatus(@NonNull Context context) {
        // From API 23 the capabilities API gives a direct VPN transport flag. Older versions fall
        // back to scanning interface names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getVpnStatusApi23(context);
        }

        return getVpnStatusLegacy();
    }

    /**
     * Returns 1 for the first interface that is up and has a name containing "tun", "ppp" or
     * "pptp". It returns 0 if no such interface exists and -1 if listing the interfaces throws
     * SocketException. Interfaces that are down are ignored even if their name matches.
     */
    public static int getVpnStatusLegacy() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    String interfaceName = networkInterface.getName();
                    if (interfaceName != null
                            && (interfaceName.contains("tun")
                            || interfaceName.contains("ppp")
                            || interfaceName.contains("pptp"))) {
                        return 1;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static int getVpnStatusApi23(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return -1;
        }

        Network activeNetwork = manager.getActiveNetwork();
        // A null capabilities result is reported as -1 (unknown) rather than 0, so callers can
        // tell a check that could not run apart from a network without a VPN.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
        if (capabilities == null) {
            return -1;
        }

        boolean isVpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        return isVpn ? 1 : 0;
    }

    public static boolean isNetworkConnected(Context context) {
        // Uses the application context to reach the connectivity service, so any Context passed in
        // works the same way.
        NetworkInfo networkInfo = getActiveNetworkInfo(context.getApplicationContext());
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Requires both a connected state and the mobile type. A connecting or suspended mobile
        // network returns false.
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
