/*
 * Resets the global animator duration scale to 1 by looking up ValueAnimator's non-public static
 * setDurationScale through reflection and calling it with no receiver.
 */
package app.media4;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import app.logging3.AppLogger;

import java.lang.reflect.Method;

/**
 * 通过反射将 ValueAnimator 的全局时长缩放重置为 1.
 */
public class AnimatorScaleHelper {

    @NonNull
    public static Method getSetDurationScaleMethod() throws NoSuchMethodException {
        Method method = ValueAnimator.class.getDeclaredMethod("setDurationScale", float.class);
        method.setAccessible(true);
        return method;
    }

    public static void resetAnimatorDurationScale() {
        try {
            Method setDurationScale = getSetDurationScaleMethod();
            // A null receiver works because the method is static. Any lookup or invoke failure is
            // logged and leaves the scale as it was.
            setDurationScale.invoke(null, 1.0f);
        } catch (Exception e) {
            AppLogger.logThrowable(e, "", true, false);
        }
    }

}
