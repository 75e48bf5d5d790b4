package app.media4;

import android.content.Context;

import java.io.File;

/**
 * Where the media SDK keeps its files on the device: one folder under the app's files, with a
 * folder per business inside it.
 */
public final class ResourcePathUtils {

    public static final String ROOT = "media_sdk";

    private ResourcePathUtils() {
    }

    /** The business's folder (created if missing). */
    public static String getBusinessPath(Context context, String folderName) {
        File dir = new File(new File(context.getFilesDir(), ROOT), folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
