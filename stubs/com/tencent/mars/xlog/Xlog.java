package com.tencent.mars.xlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.logging5.Logger2;

/**
 * Stand-in for Tencent Mars xlog, because xlog is native code (libmarsxlog.so) that no JVM here can
 * load. This one appends plain-text lines (no compression, no encryption: the public key is taken
 * and not applied) to one file a day, {@code <logDir>/<prefix>_yyyyMMdd.xlog}, opening a numbered
 * next file past the maximum size and deleting files older than the maximum age. Only the members
 * the app calls.
 */
public class Xlog implements Logger2.LogSink {

    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};

    private static File logDir;
    private static String namePrefix;
    private static int level;
    private static Writer writer;
    private static File file;

    private boolean consoleOpen;
    private long maxFileSize;

    public static synchronized void appenderOpen(int logLevel, int mode, String cacheDir, String dir, String nameprefix,
                                                 int cacheDays, String pubKey) {
        logDir = new File(dir);
        logDir.mkdirs();
        namePrefix = nameprefix;
        level = logLevel;
        closeWriter();
    }

    public static synchronized void appenderClose() {
        closeWriter();
        logDir = null;
    }

    @Override
    public void setLogLevels(int logLevel) {
        level = logLevel;
    }

    @Override
    public int getLogLevel(long address) {
        return level;
    }

    @Override
    public void setConsoleLogOpen(long address, boolean open) {
        consoleOpen = open;
    }

    @Override
    public void setMaxFileSize(long address, long maxSize) {
        maxFileSize = maxSize;
    }

    /** Deletes the log files older than the given age. */
    @Override
    public synchronized void setMaxAliveTime(long address, long aliveSeconds) {
        File[] files = logDir == null ? null : logDir.listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - aliveSeconds * 1000L;
        for (File f : files) {
            if (f.getName().startsWith(namePrefix) && f.lastModified() < oldest && !f.equals(file)) {
                f.delete();
            }
        }
    }

    @Override
    public void logV(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
        log(0, tag, filepath, funcname, linenum, pid, tid, msg);
    }

    @Override
    public void logD(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
        log(1, tag, filepath, funcname, linenum, pid, tid, msg);
    }

    @Override
    public void logI(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
        log(2, tag, filepath, funcname, linenum, pid, tid, msg);
    }

    @Override
    public void logW(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
        log(3, tag, filepath, funcname, linenum, pid, tid, msg);
    }

    @Override
    public void logE(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
        log(4, tag, filepath, funcname, linenum, pid, tid, msg);
    }

    @Override
    public synchronized void appenderFlush(long address, boolean isSync) {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                closeWriter();
            }
        }
    }

    @Override
    public void writeRaw(int logLevel, int flags, String tag, String filepath, String funcname, int linenum, String rawLog) {
        if (logLevel >= level) {
            append(rawLog);
        }
    }

    private void log(int logLevel, String tag, String filepath, String funcname, int linenum, int pid, long tid, String msg) {
        if (logLevel < level) {
            return;
        }
        if (consoleOpen) {
            Log.println(Log.VERBOSE + logLevel, tag, msg);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        append("[" + LEVELS[Math.min(logLevel, LEVELS.length - 1)] + "][" + time + "][" + pid + ", " + tid + "][" + tag
                + "][" + filepath + ", " + funcname + ", " + linenum + "][" + msg);
    }

    private synchronized void append(String line) {
        if (logDir == null) {
            return;
        }
        try {
            if (writer == null || (maxFileSize > 0 && file.length() >= maxFileSize)) {
                openNextFile();
            }
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            closeWriter();
        }
    }

    private void openNextFile() throws IOException {
        closeWriter();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File next = new File(logDir, namePrefix + "_" + day + ".xlog");
        for (int i = 1; maxFileSize > 0 && next.length() >= maxFileSize; i++) {
            next = new File(logDir, namePrefix + "_" + day + "_" + i + ".xlog");
        }
        file = next;
        writer = new FileWriter(file, true);
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // the file is given up either way
            }
            writer = null;
        }
    }
}
