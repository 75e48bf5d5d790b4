package egl;

import frame.Frame;

/**
 * Stand-in for the live-push engine's shared EGL context manager (a renderer, not rebuilt): it
 * hands out context handles and counts them; no EGL context is made.
 */
public class EglManager {
    private static final EglManager INSTANCE = new EglManager();

    public int handles;

    public static EglManager getInstance() {
        return INSTANCE;
    }

    public synchronized ContextHandle acquireContext() {
        handles++;
        return new ContextHandle();
    }

    public synchronized void release() {
        if (handles > 0) {
            handles--;
        }
    }

    /** A handle on the shared context, which the preview draws with. */
    public static class ContextHandle implements Frame.Format {
    }
}
