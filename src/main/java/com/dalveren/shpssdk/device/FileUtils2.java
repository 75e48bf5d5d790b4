/*
 * Reads and writes whole text files, given a parent directory and a name, printing errors instead
 * of throwing them. readTextFile joins lines, while writeTextFile creates any missing directories
 * and the file, then overwrites its contents.
 */
package com.dalveren.shpssdk.device;


import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils2 {
    public static String readTextFile(File parent, String name) {
        StringBuilder text = new StringBuilder();
        FileInputStream fis = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            File file = new File(parent, name);
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);

            String line;
            while (true) {
                // Lines are joined without separators, and a failure partway through returns the
                // text read up to that point.
                line = br.readLine();
                if (line == null) {
                    break;
                }
                text.append(line);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // All three readers go to the util.file helper of the same name in a single call.
            util.file.FileUtils2.closeQuietly(isr, fis, br);
        }
        return text.toString();
    }

    public static void writeTextFile(File parent, String name, String text) {
        FileOutputStream fos = null;

        File file = null;
        try {
            // A null parent throws here; the catch leaves file null and the method returns without
            // writing.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            file = new File(parent, name);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Throwable ignored) {
        }
        if (file == null) {
            return;
        }
        try {
            // FileOutputStream without append mode replaces any existing content.
            fos = new FileOutputStream(file);

            // Uses the platform default charset; a null text throws after the stream has opened,
            // which leaves the file empty, and the error is printed.
            byte[] buffer = text.getBytes();
            fos.write(buffer);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null is ignored, and close errors are printed, never rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
