package com.dalveren.sz.mediasdk.mediautils.cache;

import com.dalveren.android.base.common.Secret;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File and key helpers of the media cache. A resource id is stored under the MD5 of the id, as
 * "key.index" when clean and "key.index.tmp" while being written.
 */
public final class SSZMediaCacheUtil {

    private SSZMediaCacheUtil() {
    }

    public static String toMd5Key(String key) {
        String md5 = Secret.INSTANCE.md5String(key);
        return md5 != null ? md5 : String.valueOf(key.hashCode());
    }

    public static String generateDirPath(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(File.separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static String getCleanFile(String dir, String id, int index) {
        return generateDirPath(dir, toMd5Key(id) + "." + index);
    }

    public static String getDirtyFile(String dir, String id, int index) {
        return getCleanFile(dir, id, index) + ".tmp";
    }

    public static boolean mkDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The length of a plain file, 0 when it does not exist. */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /** The total length of the files under a directory. */
    public static long getFileSizes(File dir) {
        if (dir == null) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /** The text of a file, "" when it cannot be read. */
    public static String readTxt(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static byte[] toByteArray(Serializable data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        } catch (IOException e) {
            return new byte[0];
        }
        return bytes.toByteArray();
    }
}
