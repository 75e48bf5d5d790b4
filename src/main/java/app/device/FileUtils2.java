/*
 * Reads whole files into memory and computes a file's MD5 digest as a lowercase hex string.
 * getMd5FromPath wraps getMd5, and getMd5 passes the digest bytes to toHex. Failures are not
 * thrown: readBytes prints the stack trace, getMd5 reports through NetworkLog, and both then
 * return null.
 */
package app.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.networkmonitor.NetworkLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;

public class FileUtils2 {
    /**
     * Indexed by a 4-bit value from 0 to 15 to give its lowercase hex character.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Copies the file through a 1024-byte buffer into an in-memory stream until read returns -1,
     * and returns null if the file is missing or a read fails.
     */
    public static byte[] readBytes(File fileInput) {
        try {
            FileInputStream f = new FileInputStream(fileInput);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = f.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            f.close();
            baos.close();
            return baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    @WorkerThread
    public static String getMd5(@NonNull File file) {
        FileInputStream in = null;
        String md5 = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[8192];
            int byteCount;
            // The digest is fed in blocks of up to 8192 bytes, so the file is never held in memory
            // whole.
            while ((byteCount = in.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            byte[] digest = digester.digest();
            md5 = toHex(digest);
        } catch (Exception e) {
            NetworkLog.errorReported(e, "FileUtils, getMd5");
        } finally {
            // A failure while closing is only reported, and an md5 already computed is still
            // returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable e) {
                NetworkLog.errorReported(e, "FileUtils, getMd5");
            }
        }
        return md5;
    }

    @Nullable
    @WorkerThread
    public static String getMd5FromPath(@Nullable String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return getMd5(file);
    }

    public static String toHex(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        byte[] bytes = data;
        int length = data.length;

        for(int index = 0; index < length; ++index) {
            byte b = bytes[index];
            // Masking with 15 after the shift drops the sign bits a negative byte carries. For
            // byte -1 (0xFF), -1 >> 4 is -1, and -1 & 15 is 15, giving 'f', so the pair is "ff". A
            // 16-byte MD5 digest becomes 32 characters.
            r.append(HEX_DIGITS[b >> 4 & 15]);
            r.append(HEX_DIGITS[b & 15]);
        }

        return r.toString();
    }
}
