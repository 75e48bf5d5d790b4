package com.dalveren.shpssdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TelephonyInfo {
    public static String getNetworkOperatorCode(Context context) {
        if (context == null) {
            return "";
        }

        String networkOperator = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                networkOperator = getSimInfo(context, StringDecoder.decode("1910030119071C1807120716021907", "wuwvvuwww"));
            } else {
                final TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder.decode("061E191813", "vvvvvuwww"));
                networkOperator = telephonyManager.getNetworkOperator();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return networkOperator;
    }

    public static String getSubscriberIds(Context context) {
        if (context == null) {
            return "";
        }
        String subscriberId = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the decoded permission this returns "" at once rather than letting the
                // lookup throw.
                if (!DeviceInfo.hasPermission(context, StringDecoder.decode("17181304191C11590613041A1F05061C181858243237322A253F393833282522342132", "vvwvvuuwv"))) {
                    return "";
                } else {
                    subscriberId = getSimInfo(context, StringDecoder.decode("1F1A051E", "vwvwwwuuu"));
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                subscriberId = getSimInfo(context, StringDecoder.decode("1E1B061C", "wvuuwwuww"));
            } else {
                final TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder.decode("061E1A1910", "vvuwuuuvv"));
                subscriberId = telephonyManager.getSubscriberId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return subscriberId;
    }

    public static String getSimSerialNumber(Context context) {
        if (context == null) {
            return "";
        }
        String simSerial = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same rule as getSubscriberIds: no permission on M and above gives "" at once.
                if (!DeviceInfo.hasPermission(context, StringDecoder.decode("161813071A1E11580712041A1C06041C1919592432343128253E383933282621362133", "wvwuuwuvw"))) {
                    return "";
                } else {
                    simSerial = getSimInfo(context, StringDecoder.decode("1E16151E11", "wuvwuuwuu"));
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                simSerial = getSimInfo(context, StringDecoder.decode("1C14141F12", "uwwvvvvuv"));
            } else {
                final TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder.decode("051F1A1B10", "uwuuuwwwu"));
                simSerial = telephonyManager.getSimSerialNumber();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return simSerial;
    }

    public static String getSimInfo(Context context, String strCmd) {
        if (null != context && !TextUtils.isEmpty(strCmd)) {
            try {
                SubscriptionManager manager = (SubscriptionManager) context.getSystemService(StringDecoder.decode("01121B12051E1A190E2A0402150615071E07011E18192A051005011C1412", "uwwwuvuww"));
                List<SubscriptionInfo> infoList = manager.getActiveSubscriptionInfoList();
                // No active subscriptions gives "" for every command. So do an unmatched command,
                // a null context, an empty command and any exception.
                if (infoList == null || infoList.isEmpty()) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                int index;

                if (TextUtils.equals(strCmd, StringDecoder.decode("1F16151F11", "vuvvuvvwv"))) {
                    for (index = 0; index < infoList.size(); ++index) {
                        String iccid = infoList.get(index).getIccId();
                        if (!TextUtils.isEmpty(iccid)) {
                            // Adding the comma only when something is already buffered means
                            // skipped empty ICCIDs leave no leading or doubled commas.
                            if (sb.length() > 0) {
                                sb.append(',');
                            }
                            sb.append(iccid);
                        }
                    }
                    return sb.toString();
                } else if (TextUtils.equals(strCmd, StringDecoder.decode("1810030119051C1A06130716021905", "vuwvvwwuv"))) {
                    for (index = 0; index < infoList.size(); ++index) {
                        int mcc = infoList.get(index).getMcc();
                        int mnc = infoList.get(index).getMnc();
                        // Single-digit MNCs (0–9) get the extra decoded piece between MCC and MNC.
                        // Longer MNCs follow the MCC directly. Unlike the other branches, entries
                        // are not filtered, so every subscription contributes.
                        if (mnc >= 0 && mnc <= 9) {
                            sb.append(mcc);
                            sb.append(StringDecoder.decode("46", "vuuwuuuuu"));
                        } else {
                            sb.append(mcc);
                        }
                        sb.append(mnc);

                        // The separator goes between entries only, never after the last one.
                        if (index != infoList.size() - 1) {
                            sb.append(StringDecoder.decode("59", "uvuwuuvuu"));
                        }
                    }
                    return sb.toString();
                } else if (TextUtils.equals(strCmd, StringDecoder.decode("1E1A041E", "wwwwwuwuv"))) {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(StringDecoder.decode("061E191813", "vvvvvvwuw"));
                    for (index = 0; index < infoList.size(); ++index) {
                        int subscriptionId = infoList.get(index).getSubscriptionId();
                        Object val = ReflectUtil2.invokeMethodWithArg(telephonyManager,
                                StringDecoder.decode("1212022403170516071C1513053F11", "uwvwvuvuu"),
                                int.class, subscriptionId);

                        // Results that are not a String, including null, are skipped, so failed
                        // subscriptions do not break the comma list.
                        if (val instanceof String) {
                            String text = (String) val;
                            if (!TextUtils.isEmpty(text)) {
                                if (sb.length() > 0) {
                                    sb.append(',');
                                }
                                sb.append(text);
                            }
                        }
                    }
                    return sb.toString();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return "";
    }

    public static String getMeid(Context context) {
        if (context == null) {
            return "";
        }

        StringBuilder meid = new StringBuilder();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (DeviceInfo.hasPermission(context, StringDecoder.decode("14191207181F115B0610051B1C04051C1A185B2533343329253D393B32292623372130", "uwvuwvuuv"))) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode("051E1A1B13", "uvuuvwuwu"));
                    int phoneCount = telephonyManager.getPhoneCount();
                    String meid1 = telephonyManager.getMeid(0);
                    if (!TextUtils.isEmpty(meid1)) {
                        meid.append(meid1);
                    }
                    String meid2 = null;
                    // Slot 1 is read only when the phone count is exactly 2. Slot 0 is always
                    // read.
                    if (phoneCount == 2) {
                        meid2 = telephonyManager.getMeid(1);
                    }
                    if (!TextUtils.isEmpty(meid2)) {
                        if (meid.length() > 0) {
                            meid.append(',');
                        }
                        meid.append(meid2);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (DeviceInfo.hasPermission(context, StringDecoder.decode("17191205181C115B0713051B1E04061C1A1958253336332A253D383832292423342130", "vwvwwuuuw"))) {
                    String meidStr = getMeidByReflection();
                    if (!TextUtils.isEmpty(meidStr)) {
                        meid.append(meidStr);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String meidStr = getMeidByReflection();
                if (!TextUtils.isEmpty(meidStr)) {
                    meid.append(meidStr);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return meid.toString();
    }

    public static String getMeidByReflection() {
        Object result = ReflectUtil2
                .invokeStaticByNameWithArg(StringDecoder.decode("141B1304191F135918065B240F0502121A27071A071304021E1204",
                                "uuwvvvwww"), StringDecoder.decode("121201", "uwuvuuuuv"), String.class,
                        StringDecoder.decode("051E1B5915111B17591A121E13", "wwwwvuvvw"));
        if (result instanceof String) {
            return (String) result;
        }
        // Any non-String result, including null, comes back as null, so callers must check with
        // isEmpty rather than compare to "".
        return null;
    }

    public static ArrayList getDeviceIdsWithSecondService(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecoder.decode("051D1A1B12", "uuuuwwuww"));
            // A null device ID makes trim() throw, which discards the whole result and returns
            // null, even if the second service would have given an ID.
            String deviceId = telephonyManager.getDeviceId().trim();
            ArrayList ids = new ArrayList();
            if (isValidId(deviceId)) {
                ids.add(deviceId);
            }
            Class clazz = Class.forName(StringDecoder.decode("16181A5917191205191C13591E1803130518141B5903131B13071E1A190E59261F1919133316140319050F", "uwwwvwvwv"));
            Method method = clazz.getMethod(StringDecoder.decode("111201241304001F151339141A13", "vwuwvvvvv"), new Class[]{String.class, int.class});
            String firstArg = StringDecoder.decode("061D1A1913", "vuuwvvwuw");
            // 反射结果作为第二个系统服务的名称
            String serviceName = (String) method.invoke(clazz, firstArg, 1);
            // The second lookup is skipped when the returned name is empty or matches the decoded
            // comparison string.
            if (!TextUtils.isEmpty(serviceName) && !serviceName.equals(StringDecoder.decode("051D1A1B10", "uuuuuwwvw"))) {
                deviceId = ((TelephonyManager) context.getSystemService(serviceName)).getDeviceId().trim();
                if (isValidId(deviceId)) {
                    ids.add(deviceId);
                }
            }
            return ids;
        } catch (Throwable e) {
            return null;
        }
    }


    @SuppressLint("MissingPermission")
    public static ArrayList<String> getAllDeviceIds(Context context) {
        ArrayList<String> ids = new ArrayList<String>();
        // A null context throws here, outside any try, so unlike the other methods this one does
        // not return an empty result for null.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(StringDecoder.decode("061F181B13", "vwwuvvwvu"));
        String deviceId = "";
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (Throwable e) {// 这里 异常忽略
        }
        // 临时 ID 用于判断避免重复添加
        ArrayList<String> deviceIds = new ArrayList<String>();
        if (isValidId(deviceId)) {
            deviceIds.add(deviceId);
            ids.add(deviceId);
        }
        // Exactly API 22 gets only the primary ID. Slot 1 is read on M and above, and the extra
        // service and reflective lookups run only below API 22.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 双卡设备读取第二个卡槽的 ID
                if (telephonyManager.getPhoneCount() == 2) {
                    try {
                        String deviceId2 =
                                telephonyManager.getDeviceId(1);
                        // The ID from the slot-1 read is added only to `ids`, because nothing
                        // checks `deviceIds` after this point.
                        if (!TextUtils.isEmpty(deviceId2) && isValidId(deviceId2)
                                && (!deviceIds.contains(deviceId2))) {
                            ids.add(deviceId2);
                        }
                    } catch (Throwable e2) {// 这里 异常忽略
                    }
                }
            }
        } else {
            ArrayList<String> secondIds = null;
            try {
                telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder.decode("071F18191247", "wwwwwvvvv"));
                String deviceId2 = telephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(deviceId2) && isValidId(deviceId2)
                        && (!deviceIds.contains(deviceId2))) {
                    deviceIds.add(deviceId2);
                    ids.add(deviceId2);
                }
            } catch (Throwable ex) {
                // 这里异常忽略
            }
            try {
                telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder.decode("051F191B1245", "uwvuwwuuv"));
                String deviceId2 = telephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(deviceId2) && isValidId(deviceId2)
                        && (!deviceIds.contains(deviceId2))) {
                    deviceIds.add(deviceId2);
                    ids.add(deviceId2);
                }
            } catch (Throwable ex) {
                // 这里异常忽略
            }
            // 依次尝试各个方式，直到获取到 ID
            secondIds = getDeviceIdsByMethod(context, StringDecoder.decode("1012013110031C15123E133210181C1B1F", "wwuuuuuvw"));
            if (secondIds == null || secondIds.size() == 0) {
                secondIds = getDeviceIdsByMethod(context, StringDecoder.decode("12100231121114021A01", "uuvuwwuwv"));
            }
            if (secondIds == null || secondIds.size() == 0) {
                secondIds = getDeviceIdsBySlot(context);
            }
            if (secondIds == null || secondIds.size() == 0) {
                secondIds = getDeviceIdsWithSecondService(context);
            }

            if (secondIds != null && secondIds.size() > 0) {
                for (int i = 0; i < secondIds.size(); i++) {
                    String id = secondIds.get(i);
                    if (!deviceIds.contains(id)) {
                        deviceIds.add(id);
                        ids.add(id);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Reads slots 0 and 1 and keeps only valid, trimmed String results. Any reflective failure
     * returns null instead of a partial list.
     */
    public static ArrayList getDeviceIdsBySlot(Context context) {
        try {
            Class clazz = Class.forName(StringDecoder.decode("171B13071A1C125802131912051D1A180F583B261E1821101A13061E1A190C38141817111307", "vuwuuuvvv"));
            Object object = context.getSystemService(StringDecoder.decode("071E1918122A18061C1A", "wvvvwuuuu"));

            Method methodSlot = clazz.getMethod(StringDecoder.decode("1210023312031C14133C11", "uuvwwuuwv"), new Class[]{Integer.TYPE});

            ArrayList strList = new ArrayList();
            Object resultSlot1 = methodSlot.invoke(object, 0);
            if (resultSlot1 instanceof String) {
                String idSlot1 = ((String) resultSlot1).trim();
                if (isValidId(idSlot1)) {
                    strList.add(idSlot1);
                }
            }

            Object resultSlot2 = methodSlot.invoke(object, 1);
            if (resultSlot2 instanceof String) {
                String idSlot2 = ((String) resultSlot2).trim();
                if (isValidId(idSlot2)) {
                    strList.add(idSlot2);
                }
            }
            return strList;
        } catch (Throwable e) {
            return null;
        }
    }

    public static ArrayList getDeviceIdsByMethod(Context context, String name) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecoder.decode("061D1A1913", "vuuwvvuww"));

            Class clazz =
                    Class.forName(StringDecoder.decode("14181B5B171B1204191E13581C1801130418161B5801131913061E18190F5B261D191813", "wwvuvuvvv"));
            int slot0 = 0;
            int slot1 = 1;
            // If either field is absent or not an Integer, the defaults 0 and 1 stay in place, and
            // the failure is swallowed so the lookup still runs.
            try {
                Field field_slot0 = clazz.getField(StringDecoder.decode("31333A3C393E29253F3B2946", "vvwuwwvvv"));
                field_slot0.setAccessible(true);
                Object objectSlot0 = field_slot0.get(null);
                if (objectSlot0 instanceof Integer) {
                    slot0 = ((Integer) objectSlot0).intValue();
                }

                Field field_slot1 = clazz.getField(StringDecoder.decode("30333A3E393E2A253C3A2945", "wvwwwwuvu"));
                field_slot1.setAccessible(true);
                Object objectSlot1 = field_slot1.get(null);
                if (objectSlot1 instanceof Integer) {
                    slot1 = ((Integer) objectSlot1).intValue();
                }
            } catch (Throwable e) {
            }
            // getDeclaredMethod finds only methods declared on TelephonyManager itself, not
            // inherited ones. A missing method throws and the method returns null.
            Method method = TelephonyManager.class.getDeclaredMethod(name, new Class[]{Integer.TYPE});

            if (telephonyManager != null) {
                ArrayList strList = new ArrayList();
                Object resultSlot0 = method.invoke(telephonyManager, slot0);
                if (resultSlot0 instanceof String) {
                    String idSlot0 = ((String) resultSlot0).trim();
                    if (isValidId(idSlot0)) {
                        strList.add(idSlot0);
                    }
                }

                Object resultSlot1 = method.invoke(telephonyManager, slot1);
                if (resultSlot1 instanceof String) {
                    String idSlot1 = ((String) resultSlot1).trim();
                    if (isValidId(idSlot1)) {
                        strList.add(idSlot1);
                    }
                }
                // An empty list means the lookup worked but neither slot gave a valid ID. Null
                // means the lookup failed. The fallback chain treats both as "try the next
                // source".
                return strList;
            }
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * Returns false for an empty string, so isValidId's emptiness check and this one agree. A null
     * string would throw here, so callers must check for null first.
     */
    public static boolean isNotAllSameChar(String s) {
        int len = s.length();
        if (len > 0) {
            char c = s.charAt(0);
            for (int i = 0; i < len; i++) {
                if (c != s.charAt(i))
                    return true;
            }
        }
        return false;
    }

    /**
     * Accepts only IDs of 11 to 19 characters that are not one repeated character, so
     * "123456789012345" passes while "000000000000000" and any 10-character value fail. Every
     * collector below relies on this to drop placeholder values.
     */
    public static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        } else {
            int clen = id.length();
            if (clen > 10 && clen < 20 && isNotAllSameChar(id)) {
                return true;
            } else return false;
        }
    }

}
