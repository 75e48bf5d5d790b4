/*
 * Keeps process-wide static state: an enabled flag with a getter and setter, and a gate that
 * reports whether at least 1000 ms passed since the previous tryAcquire.
 */
package app.media4;

public class DebounceGate {
    public static boolean enabled = true;
    public static long lastTime = 0;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean tryAcquire() {
        boolean result = (Math.abs(System.currentTimeMillis() - lastTime) >= 1000);
        // The time is updated even on a rejected call, so calls that keep coming less than a
        // second apart keep failing.
        lastTime = System.currentTimeMillis();
        return result;
    }

    public static void setEnabled(boolean enabled) {
        DebounceGate.enabled = enabled;
    }
}
