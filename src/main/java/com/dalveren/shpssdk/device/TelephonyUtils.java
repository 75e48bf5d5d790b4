package com.dalveren.shpssdk.device;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Reads SIM and subscription data by reflection; method names are decoded once, at class load.
 */
public class TelephonyUtils {
    public static final String slotStringMethod = StringDecoder.decode("1112023910010018041D380612071403180438161B12", "vwvwuuwwv");
    public static final String slotCodeMethod = StringDecoder.decode("1110013812010018071D210C0612", "vuuvwuwwu");
    public static final String slotStatusMethod = StringDecoder.decode("111302261E1A2502140213", "vvvuwwvvu");

    // A slot counts as active unless its status is 0 or 1.
    public static boolean isSlotActive(Context context, int slotId) {
        Object st = invokeTelephonyMethod(context, slotStatusMethod, slotId);
        if (st == null) {
            return false;
        }
        int state = Integer.parseInt(st.toString());
        return (state == 1 || state == 0) ? false : true;
    }

    /**
     * Returns -1 below API 22 and on any failure, including a null context or an empty array; only
     * the first subscription id is used.
     */
    public static int getSubscriptionId(Context context, int slotId) {
        int result = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionMgr = (SubscriptionManager) context.getSystemService(StringDecoder.decode("02121A12071E1A190C290403150415071E05021E191928051005031F1413", "vwvwwvuwu"));
                Object id = Class.forName(subscriptionMgr.getClass().getName()).getMethod(StringDecoder.decode("1112022602153F11", "vwvuwwvuu"), new Class[]{Integer.TYPE}).invoke(subscriptionMgr, new Object[]{Integer.valueOf(slotId)});
                if (id != null) {
                    result = ((int[]) id)[0];
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return result;
    }

    // Display name of the first interface with an address that is neither loopback nor link-local.
    public static String getNetworkInterfaceName() {
        String interfaceDisp = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            outer:
            while (interfaces.hasMoreElements()) {
                NetworkInterface anInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = anInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        interfaceDisp = anInterface.getDisplayName();
                        break outer;
                    }
                }
            }
        } catch (Throwable t) {
            LogUtils.warnThrowable(t);
        }
        // Empty string both when no interface matches and when enumeration fails, e.g.
        // getNetworkInterfaces returning null.
        return TextUtils.isEmpty(interfaceDisp) ? "" : interfaceDisp;
    }

    /**
     * Checks slots 0 and 1 only; the separator goes only between labels.
     */
    public static String getSlotTypeLabels(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < 2; i++) {
                if (isSlotActive(context, i)) {
                    // The code method gets the subscription id, not the slot index. A null result
                    // fails the unboxing and ends the loop, keeping labels already appended.
                    String label = getTypeLabel(((Integer) invokeTelephonyMethod(context, slotCodeMethod, getSubscriptionId(context, i))).intValue());
                    if (builder.length() > 0) {
                        builder.append(StringDecoder.decode("5A", "vvwwuwvwu"));
                    }
                    builder.append(label);
                }
            }
        } catch (Throwable t) {
            LogUtils.warnThrowable(t);
        }
        return builder.toString();
    }

    // Calls a TelephonyManager method taking one int argument by reflection.
    public static Object invokeTelephonyMethod(Context context, String mtName, int paramValue) {
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(StringDecoder.decode("061D181810", "vuwvuvwwv"));
        try {
            Object ret = Class.forName(phoneManager.getClass().getName()).getMethod(mtName, new Class[]{Integer.TYPE}).invoke(phoneManager, new Object[]{Integer.valueOf(paramValue)});
            if (ret != null) {
                return ret;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * An active slot with an empty value still adds a separator before a later value. A non-String
     * result ends the loop through the cast.
     */
    public static String getSlotValues(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < 2; i++) {
                if (isSlotActive(context, i)) {
                    if (builder.length() > 0) {
                        builder.append(StringDecoder.decode("59", "uvwuwvvuv"));
                    }
                    String value = (String) invokeTelephonyMethod(context, slotStringMethod, getSubscriptionId(context, i));
                    if (!TextUtils.isEmpty(value)) {
                        builder.append(value);
                    }
                }
            }
        } catch (Throwable t) {
            LogUtils.warnThrowable(t);
        }
        return builder.toString();
    }

    /**
     * Codes 5, 6 and 12 share one label; 0, 19 and anything above 20 fall to the default.
     */
    public static String getTypeLabel(int type) {
        String typeName;
        switch (type) {
            case 1:
                typeName = StringDecoder.decode("32262726", "uvuuuvvvw");
                break;
            case 2:
                typeName = StringDecoder.decode("32313132", "wuvwwvwuw");
                break;
            case 3:
                typeName = StringDecoder.decode("22382126", "wuuuwvwwv");
                break;
            case 4:
                typeName = StringDecoder.decode("34313B37", "wuvvuvwvw");
                break;
            case 5:
            case 6:
            case 12:
                typeName = StringDecoder.decode("3020333A", "uvwuwwvuv");
                break;
            case 7:
                typeName = StringDecoder.decode("272322", "uwvwuvwwv");
                break;
            case 8:
                typeName = StringDecoder.decode("3E25332537", "vvwuvuuuu");
                break;
            case 9:
                typeName = StringDecoder.decode("3E24232536", "vwvuwuuuu");
                break;
            case 10:
                typeName = StringDecoder.decode("3F242737", "wwwvwuvuv");
                break;
            case 11:
                typeName = StringDecoder.decode("3F323338", "vvvvuwvwu");
                break;
            case 13:
                typeName = StringDecoder.decode("392330", "uwuwuwvvu");
                break;
            case 14:
                typeName = StringDecoder.decode("333E272532", "vvuuvvvuu");
                break;
            case 15:
                typeName = StringDecoder.decode("3D24273427", "uwwuwwuvu");
                break;
            case 16:
                typeName = StringDecoder.decode("322438", "uwuuvvuwu");
                break;
            case 17:
                typeName = StringDecoder.decode("2133282536333B34", "uwwvuwvuu");
                break;
            case 18:
                typeName = StringDecoder.decode("3F223B3439", "vuwuwwvuv");
                break;
            case 20:
                typeName = StringDecoder.decode("3927", "wuwvuuwuu");
                break;
            default:
                typeName = StringDecoder.decode("23191C1819011B", "vwwvvvuvu");
                break;
        }
        return typeName;
    }

}
