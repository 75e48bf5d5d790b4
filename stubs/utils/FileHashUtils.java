package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in (wscloud upload SDK, see uploadsdk.UploadClient): the hash a stored file is checked
 * against, the lower-case hex SHA-1 of its bytes; null when the file can't be read.
 */
public final class FileHashUtils {
    private FileHashUtils() {
    }

    public static String computeHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return String.format("%040x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
