package com.dalveren.shpssdk;

import java.util.Hashtable;
import java.util.Map;

/**
 * Stand-in for the security SDK's token helpers that sit with its native signer (not in the
 * project, served by no registry). buildHeaders gives the fallback map the sign calls return when
 * no signature was made: the error code with the key length; truncateValue hands the collected
 * value on unchanged.
 */
public final class TokenUtil {
    private TokenUtil() {
    }

    public static Map<String, String> buildHeaders(String errorCode, int keyLength) {
        Map<String, String> map = new Hashtable<>();
        map.put(errorCode, String.valueOf(keyLength));
        return map;
    }

    public static String truncateValue(String value) {
        return value;
    }
}
