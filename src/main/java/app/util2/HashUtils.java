package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.security.MessageDigest;

/**
 * Hash and error helpers of the video upload chain.
 */
public class HashUtils {

    /**
     * MD5 of the file as lower-case hex. success[0] tells whether hashing worked; on failure the
     * returned text is the error message instead of a digest.
     */
    public static String md5File(File file, boolean[] success) {
        success[0] = false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            success[0] = true;
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }

    /**
     * Whether the failure, or any of its causes, is a host name that could not be resolved.
     */
    public static boolean isDnsUnresolved(Throwable t) {
        for (Throwable cur = t; cur != null; cur = cur.getCause()) {
            if (cur instanceof UnknownHostException) {
                return true;
            }
            if (cur.getCause() == cur) {
                break;
            }
        }
        return false;
    }
}
