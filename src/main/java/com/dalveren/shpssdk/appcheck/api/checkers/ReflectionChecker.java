/*
 * Gets the token by calling methods on a class loaded by name instead of talking to another
 * process. The constructor loads and instantiates the class and looks up two methods that take a
 * Context. check calls the first and falls back to the second, reporting the first non-empty
 * string. Any of the fields may stay null when a lookup fails, and each call site tolerates that.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.appcheck.api.ResultCallback;
import com.dalveren.shpssdk.device.LogUtils;

import java.lang.reflect.Method;

/**
 * 反射检查
 * 通过反射调用目标类的方法获取结果
 */
public class ReflectionChecker extends BoundServiceChecker {

    /**
     * Null when class loading or instantiation fails; invokeStringMethod then returns null for
     * both methods.
     */
    public Object object;
    public Class clazz;
    public Method methodCall;
    public Method methodCheckDexFile;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ReflectionChecker(Context context) {
        super(context);
        try {
            clazz = Class.forName(StringDecoder.decode(
                "141A1A59141812041A1E11591E11581F1B051B5B3E13250419001C1310053E18061A", "wuwwuvvvu"));
            // Needs an accessible no-argument constructor; otherwise it throws and the catch below
            // ends construction.
            object = clazz.newInstance();
        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
            throwable.printStackTrace();
            // Returning here skips both method lookups, leaving methodCall and methodCheckDexFile
            // null.
            return;
        }

        try {
            // Each lookup has its own try, so a missing first method still leaves the second one
            // usable.
            methodCall = clazz.getMethod(StringDecoder.decode("12130238373E33", "uvvwvwwvw"), Context.class);
        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
            throwable.printStackTrace();
        }

        try {
            methodCheckDexFile =
                clazz.getMethod(StringDecoder.decode("10120131101016001A0322313C31", "wwuuuvwuv"), Context.class);
        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
            throwable.printStackTrace();
        }
    }

    /**
     * Returns null for a missing instance or method, a failing invocation, or a non-String result,
     * since the ClassCastException is caught as a Throwable too.
     */
    private String invokeStringMethod(Context ctx, Method method) {
        if (object != null && method != null) {
            try {
                return (String) method.invoke(object, ctx);
            } catch (Throwable throwable) {
                LogUtils.warnThrowable(throwable);
                throwable.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        try {
            // Availability is tested with a separately encoded class name, not by checking clazz,
            // so it can succeed even when construction failed; check then ends in a retryable
            // failure.
            Class.forName(StringDecoder.decode(
                "151A1A5917181205191F11591E12581F1A061A5B3E13260419011F1210053E1B061A", "vuwwvvvwv"));
            return true;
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
            // 不可用则直接回调不可用
            if (!isAvailable()) {
                resultCallback.onFailure(false, null);
                return;
            }

            // Both methods are invoked afresh on every check; no token is cached.
            String token = invokeStringMethod(context, methodCall);
            if (TextUtils.isEmpty(token)) {
                // 第一方法无结果时尝试第二方法
                token = invokeStringMethod(context, methodCheckDexFile);
            }
            if (TextUtils.isEmpty(token)) {
                resultCallback.onFailure(true, StringDecoder.decode("101806030C", "uuvwuvwwv"));
            } else {
                resultCallback.onSuccess(token);
            }
        }
    }
}
