/*
 * Exposes a key-value store kept by CacheStore through the ContentProvider interface, choosing
 * each operation from path segments of the request URI compared against strings produced by
 * StringDecoder at run time. delete clears the store or removes one key, getType answers a
 * containment check or returns a stored value as text, insert stores one ContentValues entry, and
 * query lists every entry with a type label. Each operation catches Throwable, so a malformed URI
 * gives 0, an empty string or null instead of an exception. When the provider is created, it hands
 * a context to the RiskTokenManager2 singleton, and static helpers work out the current process
 * name.
 */
package com.dalveren.shpssdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.config.CacheStore;
import com.dalveren.shpssdk.device.RiskTokenManager2;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class CacheContentProvider extends ContentProvider {
    public static final int VERSION_CODE = 5;
    
    /**
     * Tries up to three sources. On API 28 and up it uses Application.getProcessName. Below that
     * it calls a static no-argument method found by reflection, with class and method names from
     * StringDecoder. If the name is still empty, it takes the RunningAppProcessInfo entry whose
     * pid matches this process. Any Throwable is printed and the name found so far is returned,
     * which may be empty.
     */
    public static String getProcessName(final Context context) {
        String processName = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                // Resolve the current process name through a hidden framework method
                final Method declaredMethod = Class.forName(StringDecoder.decode("141911041A1C13591705075B3716011E011F010E211E07101613", "uwuvuuwwv")).getDeclaredMethod((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ? StringDecoder.decode("14000404121B02250518161305043B171812", "wuvvwuvuw") : StringDecoder.decode("140204051319012716141C17101339141A12", "wwvwvwuww"), (Class<?>[])new Class[0]);
                // setAccessible lets the call succeed even if the method is not public, and the
                // null receiver invokes it as a static method.
                declaredMethod.setAccessible(true);
                processName = (String) declaredMethod.invoke(null, new Object[0]);
            }
            // This also runs when the earlier call returned null, because TextUtils.isEmpty treats
            // null as empty.
            if (TextUtils.isEmpty(processName)) {
                final int pid = android.os.Process.myPid();
                final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager)context.getSystemService(StringDecoder.decode("1416011E001E020E", "uuuwvwvwv"))).getRunningAppProcesses();
                if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                    for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                        if (runningAppProcessInfo.pid == pid) {
                            processName = runningAppProcessInfo.processName;
                            break;
                        }
                    }
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return processName;
    }
    
    /**
     * Returns true only when a non-empty process name differs from nothing but equals the package
     * name. If the context is null or either name is empty, it assumes the main process and
     * returns true.
     */
    public static boolean isInMainProcess(final Context context) {
        if (context != null) {
            final String processName = getProcessName(context);
            if (!TextUtils.isEmpty(processName)) {
                final String packageName = context.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    return TextUtils.equals(packageName, processName);
                }
            }
        }
        return true;
    }
    
    @Override
    public int delete(final Uri uri, final String s, final String[] array) {
        try {
            // The path is split on a decoded separator. If split[1] matches the decoded keyword,
            // the whole store is cleared; otherwise split[2] is the key to remove. A path with too
            // few segments throws, is caught below, and nothing is removed.
            final String[] split = uri.getPath().split(StringDecoder.decode("58", "wuwvwwuwu"));
            final String s2 = split[1];
            if (s2.equals(StringDecoder.decode("1519121619", "vuwwwvvvw"))) {
                CacheStore.clear(this.getContext());
            }
            else {
                final String s3 = split[2];
                if (CacheStore.contains(this.getContext(), s3)) {
                    CacheStore.remove(this.getContext(), s3);
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        // Returns 0 whatever was removed.
        return 0;
    }
    
    @Override
    public String getType(final Uri uri) {
        try {
            // getType is used to read the store. If split[1] matches a decoded keyword, the
            // containment test is returned as text, such as "true". Otherwise split[1] and the key
            // in split[2] go to CacheStore.get, and the string concatenation turns a null result
            // into "null".
            final String[] split = uri.getPath().split(StringDecoder.decode("5A", "uuwuwwwwu"));
            final String s = split[1];
            final String s2 = split[2];
            if (s.equals(StringDecoder.decode("16181B02141F18", "uwuvuvvvw"))) {
                return "" + CacheStore.contains(this.getContext(), s2);
            }
            return "" + CacheStore.get(this.getContext(), s2, s);
        }
        catch (Throwable t) {
            t.printStackTrace();
            // A short path or any other failure yields an empty string.
            return "";
        }
    }
    
    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        try {
            // The key comes from split[2], and the value from one ContentValues entry under a
            // decoded name; a missing or null entry stores nothing.
            final String[] split = uri.getPath().split(StringDecoder.decode("5A", "uvvwwwwww"));
            final String type = split[1];
            final String s = split[2];
            final Object value = contentValues.get(StringDecoder.decode("03141B0212", "uuwwwwwuw"));
            if (value != null) {
                CacheStore.put(this.getContext(), s, value);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        // Returns null rather than a row URI in every case.
        return null;
    }
    
    @Override
    public boolean onCreate() {
        try {
            // Prefers the application context when one exists and falls back to the provider's own
            // context. A null context skips setup. Both paths, and a caught Throwable, return
            // true, so the provider is never reported as failing to start.
            Context context = this.getContext();
            if (context != null) {
                RiskTokenManager2 instance2;
                if (context.getApplicationContext() == null) {
                    instance2 = RiskTokenManager2.getInstance();
                }
                else {
                    instance2 = RiskTokenManager2.getInstance();
                    context = context.getApplicationContext();
                }
                instance2.setContext(context);
                return true;
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }
    
    @Override
    public Cursor query(final Uri uri, final String[] array, final String s, final String[] array2, final String s2) {
        try {
            // Only a path whose first segment matches a decoded keyword is served. Any other path,
            // a null map from CacheStore.getAll, or a thrown error gives a null cursor.
            if (uri.getPath().split(StringDecoder.decode("5A", "uvwuuwuvv"))[1].equals(StringDecoder.decode("10130228141B1A", "wvvwuwvvv"))) {
                final Map<String, Object> all = CacheStore.getAll(this.getContext());
                if (all != null) {
                    // Each row holds the key, a type label and the raw value.
                    final MatrixCursor matrixCursor = new MatrixCursor(new String[] { StringDecoder.decode("1600070518052A18171810", "uuuvwwuvv"), StringDecoder.decode("16000506190729020C0510", "uuwuvuvvu"), StringDecoder.decode("1600050418052A0014190012", "uuwwwwuvu") });
                    for (final String s3 : all.keySet()) {
                        final Object[] array3 = { s3, null, null };
                        final Object o = all.get(s3);
                        // Labels exist only for Boolean, String, Integer, Long and Float; any
                        // other value keeps a null label but is still added with its value.
                        if (o instanceof Boolean) {
                            array3[1] = StringDecoder.decode("1518181B121719", "wwwwwvwww");
                        }
                        else if (o instanceof String) {
                            array3[1] = StringDecoder.decode("0601071C1910", "uuuuwwuuw");
                        }
                        else if (o instanceof Integer) {
                            array3[1] = StringDecoder.decode("1E1B01", "wuuvwuvwu");
                        }
                        else if (o instanceof Long) {
                            array3[1] = StringDecoder.decode("1B1A1B11", "wuuvvwuvv");
                        }
                        else if (o instanceof Float) {
                            array3[1] = StringDecoder.decode("111A191602", "wvvwvuuvv");
                        }
                        array3[2] = o;
                        matrixCursor.addRow(array3);
                    }
                    return matrixCursor;
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
    
    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String s, final String[] array) {
        // Nothing is changed and 0 is returned.
        return 0;
    }
}
