package check;

import java.io.File;

/** A file's size in megabytes, the unit of the album config's video size limit. */
public class FileSizeUtils {
    public static double getFileSize(String path) {
        return new File(path).length() / (1024.0 * 1024.0);
    }
}
