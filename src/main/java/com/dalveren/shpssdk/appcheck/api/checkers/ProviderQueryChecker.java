/*
 * Overrides check itself and never calls the base class's check. It gates on a system property
 * read by reflection, then queries a content provider and passes one column of the first row to
 * the callback. After the null guard, the result reaches the callback as onSuccess with a
 * non-empty string or as onFailure. The first argument of onFailure is false only when the
 * property gate fails.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Method;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.appcheck.api.ResultCallback;
import com.dalveren.shpssdk.device.LogUtils;

public class ProviderQueryChecker extends BoundServiceChecker {

    public ProviderQueryChecker(Context context) {
        super(context);
    }

    // Reads a system property via reflection, falling back to the default on any failure
    private String getPropertyOrDefault(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode("171B12071A1E12581A055B250C0603131B25041A061007031F1306", "vuvuuwvvu"));
            Method method = clazz.getMethod(StringDecoder.decode("101202", "wwvvuuvvv"), String.class, String.class);
            // Passing the Class object as the receiver works only for a static method. Otherwise
            // invoke throws, and the catch returns defaultValue.
            String value = (String) method.invoke(clazz, key, defaultValue);
            return value;
        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
            throwable.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public boolean isAvailable() {
        String property = getPropertyOrDefault(StringDecoder.decode("051204051C06015B050C04581F11101B011F131E13041C115B060305071904011011", "uwvvuuuuv"), StringDecoder.decode("46", "vvwwvuvuw"));
        // TextUtils.equals accepts null, so a null returned by the reflective call simply counts
        // as not available.
        return TextUtils.equals(property, StringDecoder.decode("44", "uuuuwuvuw"));
    }

    @Override
    public void check(ResultCallback resultCallback) {

        // With no callback there is nowhere to report, and with no context the provider cannot be
        // reached, so both cases return without any notification.
        if (resultCallback == null || context == null) {
            return;
        }

        boolean isAvailable = isAvailable();
        if (!isAvailable) {
            resultCallback.onFailure(false, null);
            return;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(StringDecoder.decode("14181B011218014D5958141A1859001C011959011806593F11270418011C1112045A3E121219011C111F10053F13583A343E32", "wwuuwvuwv"));
            // Every query argument is null: all columns, no selection and the default sort order.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor or one with no rows is reported as failure with no message.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Only the first row is read, and any further rows are ignored.
                    String result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("0114190010", "wuuuuuvwv")));
                    if (TextUtils.isEmpty(result)) {
                        // An empty or null column value is reported with a fixed message, which
                        // tells it apart from the null message sent for a missing cursor or an
                        // empty cursor.
                        resultCallback.onFailure(true, StringDecoder.decode("131A06020F", "vwvvvwuuu"));
                    } else {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    resultCallback.onFailure(true, null);
                }
            } else {
                resultCallback.onFailure(true, null);
            }

        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
            throwable.printStackTrace();
            // The exception text becomes the failure message, and the first argument is true, as
            // on the other provider-side failures.
            resultCallback.onFailure(true, throwable.toString());
        } finally {
            // Runs on every path after the try begins, including when cursor is still null, so the
            // helper can receive null.
            util.file.FileUtils2.closeQuietly(cursor);
        }
    }
}
