package com.dianping.logan;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Meituan-Dianping's Logan SDK (native mmap writer; not served by any registry here).
 * Lines are kept in memory and appended by flush() to one plain-text file a day,
 * {@code <path>/<day start in epoch ms>} (the encryption key and IV are taken and not applied);
 * a day's file stops growing at the size limit and files past the day limit are deleted at init.
 * send() hands each asked date's file to the send task, today's as a ".copy" so writing goes on.
 * Only the members the app calls.
 */
public final class Logan {
    private static final String TAG = "Logan";
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static final StringBuilder sPending = new StringBuilder();
    private static LoganConfig sConfig;
    private static boolean sDebug;

    private Logan() {}

    public static synchronized void init(LoganConfig config) {
        sConfig = config;
        File dir = new File(config.mPathPath);
        dir.mkdirs();
        long oldest = dayStart(System.currentTimeMillis()) - config.mDay;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            Long day = dayOf(file);
            if (day != null && day < oldest) file.delete();
        }
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static synchronized void w(String log, int type) {
        if (sConfig == null) return;
        sPending.append(System.currentTimeMillis()).append('\t').append(type).append('\t')
                .append(log).append('\n');
    }

    public static synchronized void f() {
        if (sConfig == null || sPending.length() == 0) return;
        File file = new File(sConfig.mPathPath, String.valueOf(dayStart(System.currentTimeMillis())));
        byte[] bytes = sPending.toString().getBytes(StandardCharsets.UTF_8);
        sPending.setLength(0);
        if (file.length() + bytes.length > sConfig.mMaxFile) {
            if (sDebug) Log.d(TAG, "log file " + file + " is full, lines dropped");
            return;
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.w(TAG, "write " + file + " failed", e);
        }
    }

    /** Dates are yyyy-MM-dd; the task gets each existing file in turn, on a worker thread. */
    public static void s(String[] dates, SendLogRunnable runnable) {
        f();
        final LoganConfig config;
        synchronized (Logan.class) {
            config = sConfig;
        }
        if (config == null) return;
        SENDER.execute(() -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            long today = dayStart(System.currentTimeMillis());
            for (String date : dates) {
                try {
                    long day = dayStart(format.parse(date).getTime());
                    File file = new File(config.mPathPath, String.valueOf(day));
                    if (!file.isFile()) continue;
                    if (day == today) {
                        File copy = new File(config.mPathPath, day + ".copy");
                        synchronized (Logan.class) {
                            copy(file, copy);
                        }
                        file = copy;
                    }
                    runnable.sendAndWait(file);
                } catch (ParseException | IOException e) {
                    Log.w(TAG, "send log of " + date + " failed", e);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        });
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    private static Long dayOf(File file) {
        try {
            return Long.parseLong(file.getName());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
