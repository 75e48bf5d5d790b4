package slice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in (wscloud upload SDK, see uploadsdk.UploadClient): the resume records of sliced
 * uploads, by key. The stand-in client sends each file whole, so it keeps no record; find answers
 * what is held and remove drops it.
 */
public final class SliceCache {
    private static final SliceCache INSTANCE = new SliceCache();
    private final Map<String, SliceCacheEntry> entries = new ConcurrentHashMap<>();

    public static SliceCache getInstance() {
        return INSTANCE;
    }

    public SliceCacheEntry find(String key) {
        return entries.get(key);
    }

    public void remove(SliceCacheEntry entry) {
        if (entry != null) {
            entries.remove(entry.key);
        }
    }
}
