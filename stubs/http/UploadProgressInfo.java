package http;

import java.io.File;

/**
 * Stand-in (part of the wscloud upload SDK stand-in, see uploadsdk.UploadClient): the request a
 * callback is about, the file being sent and where to.
 */
public class UploadProgressInfo {
    public final File file;
    public final String url;

    public UploadProgressInfo(File file, String url) {
        this.file = file;
        this.url = url;
    }
}
