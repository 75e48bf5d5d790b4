package uploadsdk;

/** Stand-in (wscloud upload SDK, see UploadClient): the name a file is stored under, and its type. */
public class UploadParams {
    public String filePath;
    public String mimeType;
}
