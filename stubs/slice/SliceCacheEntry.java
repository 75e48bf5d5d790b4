package slice;

/** Stand-in (wscloud upload SDK, see uploadsdk.UploadClient): the resume record of one file. */
public class SliceCacheEntry {
    public final String key;

    public SliceCacheEntry(String key) {
        this.key = key;
    }
}
