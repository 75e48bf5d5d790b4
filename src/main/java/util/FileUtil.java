package util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/** Where the camera writes a picture and its thumbnail. */
public final class FileUtil {

    private FileUtil() {
    }

    /** The given file, else a new JPEG named by the time in the app's cache folder "camera". */
    @NonNull
    public static File getOutputFile(@NonNull Context context, @Nullable File outputFile) {
        if (outputFile != null) {
            return outputFile;
        }
        File dir = new File(context.getCacheDir(), "camera");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** The thumbnail beside a picture: "a.jpg" gives "a_thumb.jpg". */
    @NonNull
    public static File getThumbnailFile(@NonNull File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        return new File(file.getParentFile(), base + "_thumb" + ext);
    }
}
