package utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Stand-in (wscloud upload SDK, see uploadsdk.UploadClient): URL-safe Base64 text to UTF-8 text. */
public final class Base64Utils {
    private Base64Utils() {
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
