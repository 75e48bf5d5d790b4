/*
 * Collects device and display properties: three integer system settings read through PackageUtils,
 * screen height and width, refresh rate rounded to one decimal, density DPI, and the OpenGL ES
 * vendor, renderer and version strings. Each getter catches failures and returns a fallback value.
 * getGlInfo creates a throwaway EGL display, context and 1x1 pbuffer only so a GLES 2 context is
 * current while the strings are queried. The class is static-only.
 */
package com.dalveren.shpssdk.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dalveren.shpssdk.util.StringDecoder;

import java.math.BigDecimal;

public final class Uploader {

    /**
     * Constructing always throws, so only the static methods can be used.
     */
    public Uploader() {
        throw new UnsupportedOperationException(StringDecoder.decode("025516161B5201571C190601161B011C1601125518125B5B5B", "wuuwuuuwu"));
    }

    /**
     * -1 is passed to PackageUtils.getSystemSetting as the default value.
     */
    public static int getSettingInt1(ContentResolver contentResolver) {
        return PackageUtils.getSystemSetting(contentResolver, StringDecoder.decode("0615071313182818131329011F1B13180201", "uvuvvvwwu"), -1);
    }

    public static int getSettingInt2(ContentResolver contentResolver) {
        return PackageUtils.getSystemSetting(contentResolver, StringDecoder.decode("06160713101B2815051C121D021B10040428181A1113", "uuuvuuwww"), -1);
    }

    public static int getScreenHeight(Context context) {
        try {
            // The service name comes from StringDecoder and the cast assumes a WindowManager; a
            // null service or wrong type throws and yields 0.
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("011F1B131A00", "vvuwuwvwv"));
            Point point = new Point();
            // getRealSize (API 17+) includes system decoration such as the navigation bar, while
            // the older getSize excludes it, so results differ across API levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(point);
            } else {
                wm.getDefaultDisplay().getSize(point);
            }
            return point.y;
        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("021C19131801", "uuwwwvwvv"));
            Point point = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(point);
            } else {
                wm.getDefaultDisplay().getSize(point);
            }
            return point.x;
        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
        }
        return 0;
    }

    public static float getRefreshRate(Context context) {
        float refreshRate = -1;
        try {
            if (context != null) {
                WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("011F1B131A01", "vvuwuvwuw"));
                if (wm != null) {
                    refreshRate = wm.getDefaultDisplay().getRefreshRate();
                    // Rounds half-up to one decimal; for example, 59.94 becomes 59.9 and 59.95
                    // becomes 60.0.
                    return BigDecimal.valueOf(refreshRate).setScale(1,
                            BigDecimal.ROUND_HALF_UP).floatValue();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Still -1 when context or the window service is null.
        return refreshRate;
    }

    public static int getSettingInt3(ContentResolver contentResolver) {
        return PackageUtils.getSystemSetting(contentResolver, StringDecoder.decode("0514051010182814071F101F011B130405", "vwwuuvwvu"), -1);
    }

    public static String[] getGlInfo() {
        // The slots hold vendor, renderer and version in that order, and stay null for any value
        // that is not queried.
        String[] info = new String[3];
        // Below API 17 the EGL query is not attempted, so all three slots stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // the GL query is skipped for one brand on API 28
                if (TextUtils.equals((Build.BRAND != null ? Build.BRAND.toLowerCase() : ""), StringDecoder.decode("19070518", "vwuwvwwuw")) && Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    return info;
                }
                EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                if (eglDisplay == null || eglDisplay == EGL14.EGL_NO_DISPLAY)
                    return info;
                int[] version = new int[2];
                // version receives the major number at index 0 and the minor number at index 1.
                if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1))
                    return info;

                // Requests an ES2-renderable RGB888 config with no alpha, depth or stencil;
                // EGL_CONFIG_CAVEAT set to EGL_NONE excludes caveated configs, and the final
                // EGL_NONE ends the list.
                int[] configAttrs = new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 0, EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_CONFIG_CAVEAT, EGL14.EGL_NONE, EGL14.EGL_NONE};
                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfigs = new int[1];
                // Only one config is requested, and numConfigs[0] tells whether any config
                // matched.
                if (!EGL14.eglChooseConfig(eglDisplay, configAttrs, 0, configs, 0, configs.length, numConfigs, 0)) {
                    EGL14.eglTerminate(eglDisplay);
                    return info;
                }

                EGLConfig config = null;
                if (numConfigs[0] > 0)
                    config = configs[0];

                if (config == null) {
                    EGL14.eglTerminate(eglDisplay);
                    return info;
                }
                // Client version 2 is requested so that GLES20 calls work on this context.
                int[] contextAttrs = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
                EGLContext context = EGL14.eglCreateContext(eglDisplay, config, EGL14.EGL_NO_CONTEXT, contextAttrs, 0);

                if (context == null || context == EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglTerminate(eglDisplay);
                    return info;
                }

                int[] surfaceAttrs = new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
                // A 1x1 pbuffer gives the context a surface without a window.
                EGLSurface surface = EGL14.eglCreatePbufferSurface(eglDisplay, config, surfaceAttrs, 0);

                // glGetString needs a current context, so makeCurrent must run before the three
                // queries.
                EGL14.eglMakeCurrent(eglDisplay, surface, surface, context);
                info[0] = GLES20.glGetString(GLES20.GL_VENDOR);
                info[1] = GLES20.glGetString(GLES20.GL_RENDERER);
                info[2] = GLES20.glGetString(GLES20.GL_VERSION);
                // Unbinding first lets the surface and context be destroyed, and eglTerminate then
                // releases the display.
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);

                EGL14.eglDestroySurface(eglDisplay, surface);
                EGL14.eglDestroyContext(eglDisplay, context);
                EGL14.eglTerminate(eglDisplay);
                return info;

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return info;
    }

    public static int getDensityDpi() {
        try {
            // Reads the system resources, so the value is the device's density rather than any
            // app-level configuration.
            return Resources.getSystem().getDisplayMetrics().densityDpi;
        } catch (Throwable throwable) {
            LogUtils.warnThrowable(throwable);
        }
        return 0;
    }
}
