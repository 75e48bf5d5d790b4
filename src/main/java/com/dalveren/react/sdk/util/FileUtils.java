package com.dalveren.react.sdk.util;

import com.dalveren.react.sdk.ReactSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The file work of the bundle installer: bundle folders, their zips and their manifests.
 */
public class FileUtils {

    public static boolean isDir(File file) {
        return file != null && file.isDirectory();
    }

    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) {
                    return false;
                }
            }
        }
        return !file.exists() || file.delete();
    }

    /** Unpacks the zip into the folder that holds it; false on any failure. */
    public static boolean unZip(String zipPath) {
        File zipFile = new File(zipPath);
        File targetDir = zipFile.getParentFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            String targetRoot = targetDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(targetDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(targetRoot)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    createOrExistsDir(target.getPath());
                } else {
                    createOrExistsDir(target.getParent());
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(in, out);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's MD5 as upper-case hex; null when it can't be read. */
    public static String getFileMD5ToString(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the file; null when it can't be read. */
    public static String readContent(String filePath, String charsetName) {
        try (InputStream in = new FileInputStream(filePath)) {
            return read(in, charsetName);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of the app's asset; null when it can't be read. */
    public static String readContentFromAssets(String assetPath, String charsetName) {
        try (InputStream in = ReactSDK.INSTANCE.getContext().getAssets().open(assetPath)) {
            return read(in, charsetName);
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(InputStream in, String charsetName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString(charsetName);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
