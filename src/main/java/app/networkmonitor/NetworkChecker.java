/*
 * Classifies the device's current connection as Wi-Fi, a cellular generation, or one of several
 * failure codes, and derives a connected flag from that code. getNetworkType picks a path by API
 * level. On newer releases it checks the network-state permission, reads the active network's
 * capabilities and, for cellular, asks TelephonyManager through getDataNetworkType. On older
 * releases it reads the legacy NetworkInfo type and subtype. Both cellular paths end in
 * mapDataNetworkType, which turns a TelephonyManager constant into a TYPE_ code, and a lazily
 * built shared instance supplies the application context.
 */
package app.networkmonitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import detect.DetectConfig;

/**
 * Network status checker
 */
public class NetworkChecker {
    /**
     * Positive codes name a connection kind, zero means no usable active network was found, and
     * negative codes report failures; isConnected treats only zero as disconnected.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_5G = 5;
    public static final int TYPE_DEFAULT = 0;
    /**
     * Returned for a cellular type that is unknown or not listed in mapDataNetworkType, and for a
     * legacy network that is neither mobile nor Wi-Fi.
     */
    public static final int TYPE_ERROR = -1;

    /**
     * TYPE_PERMISSION comes from getDataNetworkType when READ_PHONE_STATE is not granted;
     * TYPE_PERMISSION_STATE comes when ACCESS_NETWORK_STATE is not granted or when getNetworkType
     * catches any exception.
     */
    public static final int TYPE_PERMISSION = -2;
    public static final int TYPE_PERMISSION_STATE = -3;


    /**
     * getInstance builds the shared instance with the application context; the public constructor
     * can still create other instances with any context.
     */
    @SuppressLint("StaticFieldLeak")
    public static NetworkChecker instance;
    public Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    /**
     * get the instance of NetworkChecker
     *
     * @return the instance of NetworkChecker
     */
    public static synchronized NetworkChecker getInstance() {
        // Synchronized, so concurrent first calls create a single shared instance.
        if (instance == null) {
            instance = new NetworkChecker(DetectConfig.getApplication().getApplicationContext());
        }
        return instance;
    }


    public int getNetworkType() {
        // Stays TYPE_DEFAULT unless an exception is caught, so every early exit that returns
        // netType reports no active network.
        int netType = TYPE_DEFAULT;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // This covers API 24 and up, which matches the @RequiresApi(N) on getDataNetworkType.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // Checked before any ConnectivityManager query; without the grant the method
                // returns -3 and never inspects the network.
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE")
                        != PackageManager.PERMISSION_GRANTED) {
                    NetworkLog.info("CheckNetWork", "checkPermission  ACCESS_NETWORK_STATE");
                    return TYPE_PERMISSION_STATE;
                }
                ConnectivityManager connMgr = context.getSystemService(ConnectivityManager.class);
                Network network = connMgr.getActiveNetwork();
                if (network == null) {
                    NetworkLog.info("CheckNetWork", "Network is null");
                    return netType;
                }
                NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
                if (capabilities == null) {
                    NetworkLog.info("CheckNetWork", "NetworkCapabilities is null");
                    return netType;
                }
                // Wi-Fi is tested first, so a network carrying both Wi-Fi and cellular transports
                // reports TYPE_WIFI.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    NetworkLog.info("CheckNetWork", "NetworkCapabilities is wifi");
                    return TYPE_WIFI;
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    // Cellular results come straight from getDataNetworkType, so they can also be
                    // TYPE_PERMISSION or TYPE_ERROR rather than a generation.
                    return getDataNetworkType(context);
                }
                // Any other transport, for example Ethernet, falls back to TYPE_DEFAULT and so
                // counts as not connected.
                NetworkLog.info("CheckNetWork", "NetworkCapabilities type err");
                return netType;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A null or disconnected NetworkInfo skips the switch and reaches the final return
                // with TYPE_DEFAULT.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            NetworkLog.info("CheckNetWork", "NetInfo is mobile");
                            // The legacy subtype uses the same TelephonyManager constants, so it
                            // shares the mapping used by the newer path.
                            return mapDataNetworkType(networkInfo.getSubtype());
                        case ConnectivityManager.TYPE_WIFI:
                            NetworkLog.info("CheckNetWork", "NetInfo is wifi");
                            return TYPE_WIFI;
                        default:
                            return TYPE_ERROR;
                    }
                }
            }
        } catch (Exception e) {
            NetworkLog.errorSilent(e, e.getMessage());
            // Any exception, such as a SecurityException from a system service, is reported with
            // the network-state permission code.
            netType = TYPE_PERMISSION_STATE;
        }
        return netType;
    }

    /**
     * getNetworkType calls this only after the active network has a cellular transport; it also
     * needs READ_PHONE_STATE, which TelephonyManager.getDataNetworkType requires, on top of the
     * network-state permission.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static int getDataNetworkType(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            return TYPE_PERMISSION;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getDataNetworkType();
        // UNKNOWN is handled here before mapping, so it yields TYPE_ERROR without the mapping's
        // log line.
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            return TYPE_ERROR;
        }
        NetworkLog.info("CheckNetWork", "getNetworkType type  ==" + networkType);
        return mapDataNetworkType(networkType);
    }

    /**
     * Groups TelephonyManager network types by generation: NETWORK_TYPE_HSPAP gives 3,
     * NETWORK_TYPE_EDGE gives 2, NETWORK_TYPE_LTE gives 4 and NETWORK_TYPE_NR gives 5. Unlisted
     * types such as NETWORK_TYPE_GSM or NETWORK_TYPE_IWLAN fall to TYPE_ERROR.
     */
    public static int mapDataNetworkType(int networkType) {
        int type;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                NetworkLog.info("CheckNetWork", "3g");
                type = TYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                NetworkLog.info("CheckNetWork", "2g");
                type = TYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                NetworkLog.info("CheckNetWork", "4g");
                type = TYPE_4G;
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                NetworkLog.info("CheckNetWork", "5g");
                type = TYPE_5G;
                break;
            default:
                NetworkLog.info("CheckNetWork", "getDataNetworkType type err ");
                type = TYPE_ERROR;
                break;
        }
        return type;
    }


    /**
     * checking whether the network is connected
     *
     * @return false only when no active network was detected
     */
    public boolean isConnected() {

        // Every non-zero code counts as connected, including negative ones, so a missing
        // ACCESS_NETWORK_STATE grant returns -3 and therefore true.
        int networkType = getNetworkType();
        return networkType != TYPE_DEFAULT;

    }

}
