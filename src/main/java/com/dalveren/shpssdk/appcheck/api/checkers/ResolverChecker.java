/*
 * Reads the token from a content provider with a query, overriding check while keeping the base
 * callback contract. The source is available when the package manager resolves a provider for a
 * fixed authority. The token is the value of a named column in the first row of the result.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.appcheck.api.ResultCallback;
import com.dalveren.shpssdk.device.LogUtils;

/**
 * 内容提供解析器检查
 */
public class ResolverChecker extends BoundServiceChecker {
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ResolverChecker(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        try {
            // context is not null-checked here; a null context throws, and the catch returns
            // false.
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ProviderInfo providerInfo = pm.resolveContentProvider(
                    StringDecoder.decode("14181B5B18101E0F0359111A0C1810591A0612191F1106111C", "wwvuuuwuv"), 0);
                return providerInfo != null;
            }
        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
            throwable.printStackTrace();
        }
        return false;
    }

    @Override
    public void check(ResultCallback resultCallback) {
        // 上下文和回调接口不能为空
        if (resultCallback != null && context != null) {
            if (!isAvailable()) {
                resultCallback.onFailure(false, null);
                return;
            }
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse(
                    StringDecoder.decode(
                        "15191B031319024F5A59151A1A581A131C0F0358131B0F1A135B1A06131B1E1204121E5A", "vvuwvwvuu"));
                // Passes null projection and selection with one selection argument, leaving its
                // interpretation to the provider.
                cursor = context.getContentResolver().query(uri, null, null,
                    new String[]{StringDecoder.decode("18141E13", "wuwwuuwuv")}, null);
                // A null cursor yields a null token and therefore a retryable failure.
                String token = readFirstColumn(cursor);
                if (TextUtils.isEmpty(token)) {
                    resultCallback.onFailure(true, StringDecoder.decode("101B05030F", "uvuwvvuuv"));
                } else {
                    resultCallback.onSuccess(token);
                }
            } catch (Throwable throwable) {
                LogUtils.warnThrowable(throwable);
                resultCallback.onFailure(true, throwable.toString());
            } finally {
                // Runs after every path, including when the query threw.
                util.file.FileUtils2.closeQuietly(cursor);
            }
        }
    }

    /**
     * Only the first row is read. The moveToFirst result is ignored, so on an empty cursor
     * getString throws, and check reports that exception text as a retryable failure.
     */
    private String readFirstColumn(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(StringDecoder.decode("03171B0012", "uvwuwuvww"));
            // getColumnIndex returns -1 when the column is absent, giving null.
            if (columnIndex >= 0) {
                return cursor.getString(columnIndex);
            }
        }
        return null;
    }
}
