package app.logging3;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

import logging.LogDirs;

/**
 * AppLogger's error report file: saveError appends each error with its time, an optional note and
 * the stack trace to {@code <LogDirs>/<name>.log}; a file that would pass the maximum size is
 * started again. Built by OnCancelListener.
 */
public class PageEditView {
    public final File file;
    public final long maxSize;

    public PageEditView(File file, long maxSize) {
        this.file = file;
        this.maxSize = maxSize;
    }

    public synchronized void saveError(@Nullable Throwable th, @Nullable String note) {
        String entry = new Date() + (note != null ? " " + note : "") + "\n" + Log.getStackTraceString(th) + "\n";
        boolean append = file.length() + entry.length() <= maxSize;
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file, append)) {
            writer.write(entry);
        } catch (IOException e) {
            Log.e("Log", "save error failed", e);
        }
    }

    /**
     * Builder of PageEditView.
     */
    public static class OnCancelListener {
        public final Context context;
        public long maxSize = Long.MAX_VALUE;
        public String name = "error";

        public OnCancelListener(@NonNull Context context) {
            this.context = context;
        }

        public OnCancelListener setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public OnCancelListener setName(@NonNull String name) {
            this.name = name;
            return this;
        }

        public PageEditView build() {
            return new PageEditView(new File(LogDirs.get(context), name + ".log"), maxSize);
        }
    }
}
