package mediafiles;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;

import app.media4.StreamUtils;

/** Where the media SDK saves images for the device gallery, and quiet closing of their streams. */
public class EditLayerHolder {
    private EditLayerHolder() {
    }

    public static File getSaveDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    public static void closeQuietly(Closeable closeable) {
        StreamUtils.closeQuietly(closeable);
    }
}
