package common;

import java.io.File;
import java.util.List;

/**
 * Deletes files that the media editor no longer needs (stale sticker images).
 */
public class FileCleaner {

    /** Deletes each existing file of the list; a path that is missing is skipped. */
    public static void deleteFiles(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (path != null) {
                File file = new File(path);
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
