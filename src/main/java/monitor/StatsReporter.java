/*
 * Collects device, app and network values into a shared StatsStore and sends them as report
 * messages through SdkReporter. The constructor fills the store once; each send method lazily
 * creates its message builder over that same store, refreshes the network type under numeric key
 * 2, builds a message and reports it. String and numeric values live in separate maps, so one key
 * number can hold one of each. The static enabled flag stops collection and every send, while
 * reportEnabled only skips the build-and-report step.
 */
package monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;

import app.domain.SdkAppInfo;
import app.upload5.UploadErrors;
import app.device.CpuInfo;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import messages.LaunchMessageBuilder;
import messages.LoadMessageBuilder;
import messages.PageMessageBuilder;
import messages.TimingMessageBuilder;
import sdk.report.SdkReporter;

public class StatsReporter {

    /**
     * Process-wide switch read by the constructor and every send method, so changing it affects
     * all instances at once.
     */
    public static boolean enabled = true;

    public static void setEnabled(boolean v) {
        enabled = v;
    }

    public LaunchMessageBuilder launchReporter;

    public PageMessageBuilder sessionReporter;

    public TimingMessageBuilder timingReporter;

    public LoadMessageBuilder pageReporter;

    public Context context;

    public StatsStore stats;

    public boolean reportEnabled = true;

    public StatsReporter(@NonNull Context c, int scene) {
        context = c;
        // The two numbers are the initial capacities of the string map and the numeric map.
        stats = new StatsStore(17, 26);

        // Runs before the enabled check, so a disabled reporter still has an empty store for
        // getStats.
        ensureStats();

        if (!enabled) {
            return;
        }

        collectDeviceInfo(scene);
    }

    public StatsStore getStats() {
        return stats;
    }

    public final void ensureStats() {
        if (stats == null) {
            stats = new StatsStore(17, 26);
        }
    }

    /**
     * Called just before each message is built, so reports carry the current connection rather
     * than the one seen at construction; without a context the old value stays.
     */
    public final void reportNetwork() {
        if (context != null) {
            stats.putInt(2, NetWorkUtils.getNetworkTypeByContext(context));
        }
    }

    public final void collectDeviceInfo(int scene) {
        if (!enabled) {
            return;
        }

        // Optional app values are stored only when present: a user id other than -1 and non-empty
        // app name, key and id; absent ones read back as 0 or an empty string.
        if (SdkAppInfo.getUserIdNumber() != -1L) {
            stats.putLong(0, SdkAppInfo.getUserIdNumber());
        }
        if (!TextUtils.isEmpty(SdkAppInfo.getAppName())) {
            stats.putString(0, SdkAppInfo.getAppName());
        }
        if (!TextUtils.isEmpty(SdkAppInfo.getAppKey())) {
            stats.putString(3, SdkAppInfo.getAppKey());
        }
        if (!TextUtils.isEmpty(SdkAppInfo.getAppId())) {
            stats.putString(5, SdkAppInfo.getAppId());
        }
        stats.putString(1, Build.BRAND + Build.MODEL);
        stats.putInt(1, 0);
        stats.putString(2, String.valueOf(Build.VERSION.SDK_INT));
        stats.putString(4, "");
        // A failure reading the network type is printed and skipped, leaving key 2 as it was, so
        // the remaining values are still filled.
        try {
            if (context != null) {
                stats.putInt(2, NetWorkUtils.getNetworkTypeByContext(context));
            } else {
                stats.putInt(2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stats.putString(6, "");
        stats.putString(7, "v1.0");
        stats.putLong(3, 0L);
        stats.putLong(4, 0L);
        stats.putInt(5, 2);
        stats.putInt(6, 0);
        String info = CpuInfo.readCpuInfo();
        stats.putString(8, info != null ? info : "");
        stats.putInt(25, scene);
    }

    public void sendFirstReport() {
        if (!enabled) {
            return;
        }

        // Any exception from creating the builder, building or reporting is printed and swallowed,
        // so the send methods do not throw to callers.
        try {
            if (launchReporter == null) {
                launchReporter = new LaunchMessageBuilder(stats);
            }
            if (reportEnabled) {
                reportNetwork();
                Message msg = launchReporter.build(0);
                SdkReporter.getInstance(context).report(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendLaunchReport() {
        if (!enabled) {
            return;
        }

        try {
            // Numeric key 15 gets code 1017 and string key 27 its error name; both stay in the
            // shared store for later sends until overwritten, and sendExitReport resets key 15 to
            // 0.
            stats.putInt(15, 1017);
            stats.putInt(17, 0);
            stats.putString(27, UploadErrors.getErrorName(1017));
            if (launchReporter == null) {
                launchReporter = new LaunchMessageBuilder(stats);
            }
            if (reportEnabled) {
                reportNetwork();
                Message msg = launchReporter.build(0);
                SdkReporter.getInstance(context).report(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void sendPageReport() {
        if (!enabled) {
            return;
        }

        try {
            if (sessionReporter == null) {
                sessionReporter = new PageMessageBuilder(stats);
            }
            if (reportEnabled) {
                reportNetwork();
                Message msg = sessionReporter.build(0);
                SdkReporter.getInstance(context).report(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendTimingReport() {
        if (!enabled) {
            return;
        }

        try {
            if (timingReporter == null) {
                timingReporter = new TimingMessageBuilder(stats);
            }
            if (reportEnabled) {
                reportNetwork();
                Message msg = timingReporter.build(0);
                SdkReporter.getInstance(context).report(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendLoadReport() {
        if (!enabled) {
            return;
        }

        try {
            if (pageReporter == null) {
                pageReporter = new LoadMessageBuilder(stats);
            }
            if (reportEnabled) {
                reportNetwork();
                Message msg = pageReporter.build(0);
                SdkReporter.getInstance(context).report(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendExitReport() {
        if (!enabled) {
            return;
        }

        try {
            // Unlike sendLoadReport, clears numeric keys 15 and 17 first, then reuses the same
            // LoadMessageBuilder, creating it if no load report was sent yet.
            stats.putInt(15, 0);
            stats.putInt(17, 0);
            if (pageReporter == null) {
                pageReporter = new LoadMessageBuilder(stats);
            }
            if (reportEnabled) {
                reportNetwork();
                Message msg = pageReporter.build(0);
                SdkReporter.getInstance(context).report(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
