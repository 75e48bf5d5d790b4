package com.dalveren.sz.mediasdk.mediautils.cache.io;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheActionFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Plain file work of the media cache: folders, deleting trees, whole-file objects, and a
 * resource's record.txt ("md5;time of writing") that the MD5 checker reads.
 */
public final class FileCacheHelper {
    public static final String TAG = "FileCacheHelper";
    public static final String RECORD_FILE = "record.txt";

    private FileCacheHelper() {
    }

    /** The folder, made with its parents when missing. */
    public static File getRootFile(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.d(TAG, "getRootFile: could not make " + path);
        }
        return dir;
    }

    /** Deletes a file or a whole folder tree; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean updateFileModifyDate(String parentPath, String name) {
        File file = new File(parentPath, name);
        return file.exists() && file.setLastModified(System.currentTimeMillis());
    }

    /** Writes the bytes as rootDir/fileName, replacing what was there. */
    public static boolean put(byte[] data, String rootDir, String fileName) {
        if (data == null || TextUtils.isEmpty(fileName)) {
            return false;
        }
        getRootFile(rootDir);
        File target = new File(rootDir, fileName);
        File tmp = new File(rootDir, fileName + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "put: " + target, e);
            tmp.delete();
            return false;
        }
        target.delete();
        return tmp.renameTo(target);
    }

    /** The object serialized in rootDir/fileName, null when there is none or it is unreadable. */
    public static Object getObject(String rootDir, String fileName) {
        File file = new File(rootDir, fileName);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream fileIn = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(fileIn)) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "getObject: " + file, e);
            return null;
        }
    }

    /** Writes record.txt into the committed resource's folder. */
    public static boolean writeRecordTxt(SSZMediaCacheAction action) {
        String dir = SSZMediaCacheUtil.getCleanFile(
                SSZMediaCacheActionFactory.getInstance().convertDir(action.getResType()), action.getUuid(), 0);
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            return false;
        }
        String md5 = action.getMd5() == null ? "" : action.getMd5();
        String record = md5 + ";" + System.currentTimeMillis();
        try (OutputStream out = new FileOutputStream(new File(folder, RECORD_FILE))) {
            out.write(record.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeRecordTxt: " + dir, e);
            return false;
        }
    }
}
