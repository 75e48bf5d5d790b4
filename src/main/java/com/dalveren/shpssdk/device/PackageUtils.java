package com.dalveren.shpssdk.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.model.LogEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that read package metadata, file inodes and system settings; most return a
 * fallback value or null instead of throwing.
 */
public final class PackageUtils {
    /**
     * Filled once, when the class is first loaded, through an anonymous subclass initializer;
     * every entry is decoded at that point, and the list stays public and mutable.
     */
    public static List<String> knownEntries = new ArrayList<String>() {
        {
            add(StringDecoder.decode("15191B591A031A03581A170319141E1204", "vvvwwvwvv"));
            add(StringDecoder.decode("15191A5903061F1A1B13581B160018141D1004", "vvwwuvwuu"));
            add(StringDecoder.decode("141A1858171C111B1A0F5B14060516131B011207", "wuuvuuvuu"));
            add(StringDecoder.decode("16181B5B181C14051A031E04015B1916021B161F130747", "uwvuuuwwu"));
            add(StringDecoder.decode("1419185819131B1B06591A14031B141E100544", "wvuvuwvuw"));
            add(StringDecoder.decode("16181A581C18061B160C1205581B160319141D1205", "uwwvwwvww"));
            add(StringDecoder.decode("161A185B14190013060114161E055B14060518140701", "uuuuvuuvu"));
            add(StringDecoder.decode("161818581B1C140519031E07025812021E1210", "uwuvvuwwv"));
            add(StringDecoder.decode("15181A5910131B0F1B19031E181958061302021E191004", "vwwwwvuvv"));
            add(StringDecoder.decode("151A1B58011A180458041A1B130F", "vuvvwwwwv"));
            add(StringDecoder.decode("15181A5916191107181F1359030159061003021E191004", "vwwwwwuuw"));
            add(StringDecoder.decode("16181A5B1107181E111918101C165B1A151A0D1B16001B161F1207", "uwwuuuwwu"));
            add(StringDecoder.decode("151A1A591A0C1419195801120402031E121319191619", "vuwwvuwvv"));
            add(StringDecoder.decode("1618185911181A121B1059141912051A1C135B0303590412181A031059061204011C1612", "uwuwvwuuw"));
            add(StringDecoder.decode("14181A581104191F121B18101F16581F180602031A13011E19125805121A190113", "wwwvuvvvv"));
            add(StringDecoder.decode("14181B5B1307181E111B18111C145B1A151A0F1B170019161F1207", "wwvuwuwwu"));
            add(StringDecoder.decode("15191B5B1C1E001F581A17031B141F1204", "vvvuwwwvv"));
            add(StringDecoder.decode("161818590318051F191D190202591A14121F061C", "uwuwwwuuv"));
            add(StringDecoder.decode("121358041A14035916181204191C125B0F07190513125B1F1B0403171A1A1307", "vvvvuvuww"));
            add(StringDecoder.decode("180412581A06071A0512125B1B171B16121305", "wvuvvuwuv"));
            add(StringDecoder.decode("161B5B1619185B1B191B12101B135B0200015B180C140605191E1514011C1A18", "uuuuvuuwv"));
            add(StringDecoder.decode("161A1B5805181101011C1B18130459230312331C1A133B161914111007", "uuvvvwwuv"));
            add(StringDecoder.decode("141A1B5804191102021E1B18130558230011211C121318", "wuvvwvwvu"));
        }
    };
    /**
     * Volatile so getFlags sees the latest boxed value without locking; writes go through addFlags
     * only.
     */
    public static volatile Long flags = 0L;

    // Uses stat() where available, otherwise parses the output of an external command.
    public static String getFileInode(String path) {
        // Returned unchanged when the path is empty or the file does not exist; the later
        // fallbacks run only while result is empty.
        String result = StringDecoder.decode("5B47", "vvwwwuuwv");
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            try {
                // Os.stat needs API 21; on older versions only the command fallback can fill the
                // result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    result = Long.toString(Os.stat(path).st_ino);
                }
            } catch (Throwable th) {
            }
            if (TextUtils.isEmpty(result)) {
                try {
                    // The path is appended directly to the decoded command prefix, and the output
                    // comes back as one string with line breaks removed.
                    String output = execCommand(StringDecoder.decode("0602140256", "uvuvvuvuv") + path);
                    int startMarkerIndex = output.indexOf(StringDecoder.decode("3E1B1811104F", "wuwuuuvww"));
                    int endMarkerIndex = output.indexOf(StringDecoder.decode("3B1C181E044C", "wuvuwvwuu"));
                    // Both markers must be present and in order; a missing end marker gives -1,
                    // which fails the comparison.
                    if (startMarkerIndex >= 0 && startMarkerIndex < endMarkerIndex) {
                        // Skips six characters from the start marker's position, e.g. marker at 10
                        // takes text from 16 up to the end marker, trimmed.
                        result = output.substring(startMarkerIndex + 6, endMarkerIndex).trim();
                    }
                } catch (Throwable th2) {
                }
            }
            // Last resort, so a path that exists never yields an empty string.
            if (TextUtils.isEmpty(result)) {
                result = StringDecoder.decode("5B44", "vuwwwvvuv");
            }
        }
        return result;
    }

    public static Long getFlags() {
        return flags;
    }

    /**
     * Synchronized because |= on a boxed Long reads, ORs and replaces the reference; volatile
     * alone would let concurrent calls lose bits. Bits are only ever added here, never cleared.
     */
    public static synchronized void addFlags(long state) {
        flags |= state;
    }

    /**
     * The runtime type of defaultValue picks the accessor. Other types, such as Boolean, leave
     * result null and return the default. For String the default is not passed in, so a missing
     * setting comes back null and falls through to defaultValue.
     */
    public static <T> T getSystemSetting(ContentResolver cr, String name, T defaultValue) {
        Object result = null;
        try {
            if (defaultValue instanceof Integer) {
                result = Settings.System.getInt(cr, name, ((Integer) defaultValue).intValue());
            } else if (defaultValue instanceof Long) {
                result = Settings.System.getLong(cr, name, ((Long) defaultValue).longValue());
            } else if (defaultValue instanceof String) {
                result = Settings.System.getString(cr, name);
            } else if (defaultValue instanceof Float) {
                result = Settings.System.getFloat(cr, name, ((Float) defaultValue).floatValue());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The unchecked cast holds because each accessor returns the same type as defaultValue.
        return result != null ? (T) result : defaultValue;
    }

    /**
     * Null when either argument is null; applicationInfo is dereferenced without a check.
     */
    public static LogEntry buildAppInfo(boolean needAppName, PackageManager pm, PackageInfo pi) {
        if (pi == null || pm == null) {
            return null;
        }
        LogEntry appInfo = new LogEntry();
        appInfo.setStartTime(pi.firstInstallTime);
        appInfo.setUrl(pi.applicationInfo.packageName);
        // A single space, not an empty string, is stored when the label is not requested or is
        // null.
        String appName = " ";
        if (needAppName) {
            CharSequence name = pi.applicationInfo.loadLabel(pm);
            if (name != null) {
                appName = name.toString();
            }
        }
        appInfo.setExtra(appName);
        // getLongVersionCode exists only from API 28; older versions use the int versionCode.
        appInfo.setTimestamp(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pi.getLongVersionCode() : pi.versionCode);
        appInfo.setPayload(pi.versionName);
        appInfo.setEndTime(pi.lastUpdateTime);
        // May start an external process through getFileInode's fallback.
        appInfo.setEventName(getFileInode(pi.applicationInfo.sourceDir));
        appInfo.setFlags(pi.applicationInfo.flags);
        return appInfo;
    }

    public static LogEntry buildBasicAppInfo(PackageManager pm, PackageInfo pi) {
        if (pi == null || pm == null) {
            return null;
        }
        LogEntry appInfo = new LogEntry();
        appInfo.setStartTime(pi.firstInstallTime);
        appInfo.setFlags(pi.applicationInfo.flags);
        return appInfo;
    }

    public static boolean fileExists(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        try {
            return new File(file).exists();
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Lines are joined with no separator. On a read error the text read so far is returned, and
     * the reader is closed on both paths.
     */
    public static String readFileToString(String file) {
        if (TextUtils.isEmpty(file)) {
            return "";
        }
        BufferedReader reader = null;
        StringBuilder buffer = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(file));
            while (true) {
                String str = reader.readLine();
                if (str == null) {
                    break;
                }
                buffer.append(str);
            }
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            } finally {
                util.file.FileUtils2.closeQuietly(reader);
            }
            return buffer.toString();
        }
        util.file.FileUtils2.closeQuietly(reader);
        return buffer.toString();
    }

    /**
     * Returns install time, a separator, then the update delta, e.g. 1000 and 4000 give "1000",
     * separator, "3000". Returns empty on a null context, an empty name or a failed lookup.
     */
    public static String getInstallDuration(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            long mInstallTime = info.firstInstallTime;
            long mUpdateTime = info.lastUpdateTime;
            return mInstallTime + StringDecoder.decode("2A", "uuwuwvwwv") + (mUpdateTime - mInstallTime);
        } catch (Throwable t) {
            LogUtils.warnThrowable(t);
            return "";
        }
    }

    /**
     * Null when the package cannot be resolved.
     */
    public static String getAppVersionInfo(Context context, String pkgName) {
        String[] appVersionInfos = getAppInfos(context, new String[]{pkgName});
        if (appVersionInfos != null && appVersionInfos.length > 0) {
            return appVersionInfos[0];
        }
        return null;
    }

    /**
     * Reads standard output only, joining lines without separators; on any failure it returns
     * whatever was collected, possibly "".
     */
    public static String execCommand(String command) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            Process mProcess = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    builder.append(line);
                } else {
                    util.file.FileUtils2.closeQuietly(reader);
                    return builder.toString();
                }
            }
        } catch (Throwable th) {
        }
        try {
            return builder.toString();
        } finally {
            util.file.FileUtils2.closeQuietly(reader);
        }
    }

    /**
     * Returns null, not an empty array, when the input is null or empty or nothing resolves. Empty
     * or failing names are skipped, and the rest keep input order.
     */
    public static String[] getAppInfos(Context context, String[] pkgNames) {
        if (pkgNames == null || pkgNames.length <= 0) {
            return null;
        }
        List<String> apps = new ArrayList<>();
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                for (int i = 0; i < pkgNames.length; i++) {
                    if (!TextUtils.isEmpty(pkgNames[i])) {
                        try {
                            LogEntry appInfo = buildAppInfo(true, pm, pm.getPackageInfo(pkgNames[i], 0));
                            if (appInfo != null) {
                                apps.add(appInfo.toString());
                            }
                        } catch (Throwable t) {
                            LogUtils.warnThrowable(t);
                        }
                    }
                }
            } catch (Throwable t2) {
                LogUtils.warnThrowable(t2);
                t2.printStackTrace();
            }
        }
        if (apps.isEmpty()) {
            return null;
        }
        return apps.toArray(new String[apps.size()]);
    }
}
