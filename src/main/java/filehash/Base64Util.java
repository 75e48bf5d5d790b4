package filehash;

import android.util.Base64;

public final class Base64Util {
    /**
     * A 21-byte input encodes to 28 characters with no padding needed.
     */
    public static String toBase64(byte[] b) {
        // URL-safe alphabet on a single line, padding kept
        int flags = Base64.URL_SAFE | Base64.NO_WRAP;
        return Base64.encodeToString(b, flags);
    }
}
