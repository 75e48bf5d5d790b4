package com.dalveren.shpssdk.device;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.InputDevice;

import com.dalveren.shpssdk.vwvwwvuvv.collector.InfoStore;
import com.dalveren.shpssdk.model.RankedEntry;
import com.dalveren.shpssdk.util.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects information about the attached input devices.
 */
public final class InputDeviceCollector {

    /**
     * Filled once by getDevices and shared by every reader. While it is null the devices have not
     * been loaded yet.
     */
    public static volatile List<RankedEntry> cachedDevices;

    /**
     * A device's index in this list becomes its bit position in the code built by reportDevices,
     * so the order matters. Indexes must stay below 64, because Java masks a long shift count to
     * six bits and index 64 would set bit 0 again.
     */
    public static List<String> knownNames = new ArrayList<String>() {
        {
            add(StringDecoder.decode("211F12131A55350306", "wvvvuuwvu"));
            add(StringDecoder.decode("211E070303141934190F", "wwuwvuuvv"));
            add(StringDecoder.decode("18121A03213B", "vwwvwvvuu"));
            add(StringDecoder.decode("3213180C1A1A011F181B", "uvvuwuuvw"));
            add(StringDecoder.decode("14181205181C13233A", "uvvwwuwuw"));
            add(StringDecoder.decode("111A1B13101F041F", "vuwwvvwwu"));
            add(StringDecoder.decode("3A031216051F1E37180E", "vvvwvwwuw"));
            add(StringDecoder.decode("1107181F12410E", "uuwvvuvvu"));
            add(StringDecoder.decode("01032338", "uwuuwwvuw"));
            add(StringDecoder.decode("35190313240114161D04", "wuvvwuuuv"));
            add(StringDecoder.decode("341E041A1A103925553C130F1718140412", "wvvuwuvvu"));
            add(StringDecoder.decode("30161B1257341F1E1B1657201E0503021619573E18070203573310011E1512", "wwvwwwwwu"));
        }
    };

    /**
     * @return A list of the distinct, non-empty device names.
     */
    public static List<String> getDeviceNames() {
        // Names keep the order of the sorted device list. A name seen a second time is dropped.
        List<String> names = new ArrayList<>();
        List<RankedEntry> entries = getDevices();
        if (entries.isEmpty()) return names;
        for (RankedEntry entry : entries) {
            String model = entry.getName();
            if (TextUtils.isEmpty(model)) continue;
            if (!names.contains(model)) {
                names.add(model);
            }
        }
        return names;
    }

    /**
     * @return A list of ranked entries representing the devices.
     */
    public static List<RankedEntry> getDevices() {
        // Once a list is cached, even an empty one from a missing context, it is never reloaded.
        // Callers get the shared list itself.
        if (cachedDevices == null) {
            synchronized (InputDeviceCollector.class) {
                cachedDevices = loadDevices();
            }
        }
        return cachedDevices;
    }

    /**
     * Always returns a list and never null. With no context or no device ids the list is empty. An
     * exception partway keeps the entries added before it.
     */
    public static List<RankedEntry> loadDevices() {
        List<RankedEntry> devices = new ArrayList<>();
        Context ctx = RiskTokenManager2.getInstance().getContext();
        if (ctx == null) return devices;
        try {
            InputManager im = (InputManager) ctx.getSystemService(StringDecoder.decode("1F19060303", "vwvvwvwwu"));
            int[] ids = im.getInputDeviceIds();
            if (ids == null || ids.length <= 0) {
                return devices;
            }

            for (int id : ids) {
                InputDevice device = im.getInputDevice(id);
                if (device == null) continue;
                RankedEntry entry = new RankedEntry();
                String name = device.getName();
                String infoStr = device.toString();
                if (!TextUtils.isEmpty(infoStr)) {
                    // The name between the first ':' and the marker replaces getName only when
                    // that range is non-empty. For ':' at 10 and the marker at 25, characters 11
                    // to 24 are used, trimmed. A missing marker gives -1 and keeps getName.
                    int pos = infoStr.indexOf((int) ':');
                    if (pos >= 0) {
                        int pos2 = infoStr.indexOf(StringDecoder.decode("32130416051F060218044C", "vvwuwvvvw"));
                        if (pos + 1 < pos2) { // prefer the name embedded in toString() when present
                            name = infoStr.substring(pos + 1, pos2).trim();
                        }
                    }
                }

                entry.setName(name);
                entry.setLabel(device.getDescriptor());
                entry.setLevel(device.getId()); // id
                // getControllerNumber, getVendorId and getProductId need API 19, so older devices
                // store -1 for all three.
                entry.setIndex(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? device.getControllerNumber() : -1);

                // Stays -1 if the reflective call throws or returns something other than an
                // Integer.
                int cat = -1;
                try {
                    Object o = ReflectUtil2.invokeNoArg(device, StringDecoder.decode("12130330131B130414011F1819", "uvwwvuvvu"));
                    if (o instanceof Integer) {
                        cat = (Integer) o;
                    }
                } catch (Throwable ignore) {
                }

                entry.setRank(cat);
                entry.setScore(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? device.getVendorId() : -1);
                entry.setWeight(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? device.getProductId() : -1);

                devices.add(entry);
            }
        } catch (Throwable e) {
            LogUtils.errorThrowable(e);
        }
        // Sorting happens after the catch, so a partial list is ordered too.
        Collections.sort(devices);
        return devices;
    }

    public static void reportDevices() {
        // Entries with an empty name add nothing to the names, the code or either hash.
        List<RankedEntry> entries = getDevices();
        if (entries.isEmpty()) return;
        StringBuilder names = new StringBuilder();
        StringBuilder hashed = new StringBuilder();
        StringBuilder hashedHw = new StringBuilder();
        long code = 0L;

        List<String> knownDevices = DeviceInfo.mergeWithNativeList(4233, knownNames);

        for (int i = 0; i < entries.size(); i++) {
            RankedEntry entry = entries.get(i);
            if (!TextUtils.isEmpty(entry.getName())) {
                // A separator goes only between names, never before the first.
                if (!TextUtils.isEmpty(names)) {
                    names.append(StringDecoder.decode("5A", "vvwvuvwvw"));
                }
                names.append(entry.getName());
                // set the bit at the position of the name in the known list
                int pos = knownDevices.indexOf(entry.getName());
                if (pos >= 0) {
                    // Known names at positions 0 and 3 give code 9 (binary 1001).
                    code |= 1L << (long) pos;
                }
                // Values are joined without separators, so a boundary between fields or entries is
                // not part of the hash input.
                hashed.append(entry.getName()).append(entry.getLabel());
                hashedHw.append(entry.getName()).append(entry.getLabel()).append(entry.getLevel());
            }
        }
        if (names.length() > 0) {
            InfoStore.getInstance().put(4233, names.toString());
        }
        // Stored even when no known name matched, as 0.
        InfoStore.getInstance().put(4287, code);

        if (hashed.length() > 0) {
            InfoStore.getInstance().put(4234, CryptoUtils.hashString(hashed.toString()));
        }
        if (hashedHw.length() > 0) {
            InfoStore.getInstance().put(4235, CryptoUtils.hashString(hashedHw.toString()));
        }
    }

    public static String[] getDeviceSummaries() {
        List<RankedEntry> devices = getDevices();
        // Returns null, not an empty array, when there are no devices. At most 10 lines are built.
        if (devices.isEmpty()) return null;
        List<String> summaries = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (RankedEntry entry : devices) {
            sb.setLength(0);
            // Each line ends with a trailing comma, and a null name is written as "null".
            sb.append(entry.getName()).append(',');
            sb.append(entry.getLevel()).append(',');
            sb.append(entry.getIndex()).append(',');
            sb.append(entry.getRank()).append(',');
            sb.append(entry.getScore()).append(',');
            sb.append(entry.getWeight()).append(',');
            summaries.add(sb.toString());
            if (summaries.size() == 10) break;
        }
        if (summaries.isEmpty()) return null;
        return summaries.toArray(new String[summaries.size()]);
    }
}
