/*
 * File helpers: the MD5 of a file's contents as 32 lowercase hex characters, writing a string to a
 * file, and closing streams while only logging errors. Failures are printed rather than thrown, so
 * callers cannot tell a failed write from a successful one, and computeMd5 returns an empty string
 * on failure.
 */
package util.file;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils2 {
    public static String computeMd5(String filePathName) {
        // This empty string is returned when the file does not exist or any exception occurs.
        String value = "";
        try {
            File file = new File(filePathName);
            if (file.exists()) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                InputStream is = new FileInputStream(file);
                // Reads 2048-byte chunks and hashes only the bytes actually read each time, so the
                // last, partial chunk is hashed correctly.
                byte[] buffer = new byte[2048];
                int length = -1;
                while ((length = is.read(buffer)) != -1) {
                    md5.update(buffer, 0, length);
                }
                is.close();
                byte[] result = md5.digest();
                return toHex(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // Converts the first 16 bytes (an MD5 digest) to lowercase hex.
    public static String toHex(byte[] data) {
        final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
        // An array shorter than 16 bytes throws ArrayIndexOutOfBoundsException; bytes past the
        // sixteenth are ignored.
        final int nbytes = 16;
        final char[] hex = new char[2 * nbytes];
        int index = 0;

        for(int i = 0; i < nbytes; i++) {
            byte bite = data[i];
            // Masking after the shift drops the sign-extended high bits: byte 0xA5 (-91) gives
            // high index 10, which is 'a', and low index 5, which is '5'.
            hex[index++] = HEX_DIGITS[(bite >>> 4) & 0xF];
            hex[index++] = HEX_DIGITS[bite & 0xF];
        }
        return new String(hex);
    }

    public static void writeFile(String filePathName, String value) {
        try {
            File file = new File(filePathName);
            if (file.exists()) {
                file.createNewFile();
            }
            BufferedWriter bufferedWriter = null;
            try {
                // FileWriter replaces any existing content, so afterwards the file holds exactly
                // value.
                bufferedWriter = new BufferedWriter(new FileWriter(filePathName));
                bufferedWriter.write(value);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing flushes the buffered text; the writer is still null if FileWriter failed
                // to open, and closeQuietly skips nulls.
                closeQuietly(bufferedWriter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        // A null or empty array does nothing; null entries are skipped, and each remaining close
        // is tried even if an earlier one threw.
        if (closeables != null && closeables.length > 0) {
            for (Closeable closeable : closeables) {
                if (null != closeable) {
                    try { closeable.close(); } catch (IOException ioe) { ioe.printStackTrace(); }
                }
            }
        }
    }
}
