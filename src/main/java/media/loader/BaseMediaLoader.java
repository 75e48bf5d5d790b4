package media.loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import media.MediaFolder;
import media.MediaItem;

/**
 * Reads one kind of local media from the media store's files table, a page at a time, and groups
 * the rows into folders: first the "all media" folder (type 0), then one folder per bucket. Each
 * subclass gives the query (createLoader) and its page size.
 */
public abstract class BaseMediaLoader {

    public final FragmentActivity activity;
    public final int mediaType;
    public final boolean showSizeLimitFolder;
    public final long minSize;
    public final long maxSize;
    public final Uri filesUri = MediaStore.Files.getContentUri("external");
    public final String[] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            "duration",
            "bucket_display_name"};
    public boolean excludeGif;
    public String keyword = "";

    public BaseMediaLoader(FragmentActivity activity, int mediaType, boolean showSizeLimitFolder, long minSize, long maxSize) {
        this.activity = activity;
        this.mediaType = mediaType;
        this.showSizeLimitFolder = showSizeLimitFolder;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    public abstract CursorLoader createLoader();

    public abstract int getPageSize();

    /** The media store's media_type values as query arguments. */
    public final String[] toArgs(int... mediaStoreTypes) {
        String[] args = new String[mediaStoreTypes.length];
        for (int i = 0; i < mediaStoreTypes.length; i++) {
            args[i] = String.valueOf(mediaStoreTypes[i]);
        }
        return args;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    /**
     * Builds the loader on the calling (main) thread, whose Looper its content observer needs, and
     * queries on a worker thread; callbacks come on the main thread: onFoldersProgress after each
     * full page while more may follow, then onFoldersLoaded once with every row read.
     */
    public void loadMedia(final LoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final CursorLoader loader = createLoader();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MediaItem> items = new ArrayList<>();
                Cursor cursor = loader.loadInBackground();
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            MediaItem item = readItem(cursor);
                            if (item != null) {
                                items.add(item);
                            }
                            if (items.size() % getPageSize() == 0 && items.size() > 0 && !cursor.isLast()) {
                                final List<MediaFolder> page = group(items);
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFoldersProgress(page);
                                    }
                                });
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                final List<MediaFolder> folders = group(items);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFoldersLoaded(folders, false);
                    }
                });
            }
        }, "media-loader").start();
    }

    /** One row as an item, or null when the size limits or the keyword leave it out. */
    public MediaItem readItem(Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        if (!showSizeLimitFolder && ((minSize > 0 && size < minSize) || (maxSize > 0 && size > maxSize))) {
            return null;
        }
        if (!TextUtils.isEmpty(keyword) && (path == null || !path.contains(keyword))) {
            return null;
        }
        MediaItem item = new MediaItem();
        item.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
        item.setPath(path);
        item.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        item.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
        item.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
        item.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
        return item;
    }

    /** The "all media" folder first, then one folder per bucket in the order the rows came. */
    public List<MediaFolder> group(List<MediaItem> items) {
        List<MediaFolder> folders = new ArrayList<>();
        if (items.isEmpty()) {
            return folders;
        }
        MediaFolder all = new MediaFolder("All", 0);
        LinkedHashMap<String, MediaFolder> buckets = new LinkedHashMap<>();
        for (MediaItem item : items) {
            all.items.add(item);
            String bucket = bucketOf(item.getPath());
            MediaFolder folder = buckets.get(bucket);
            if (folder == null) {
                folder = new MediaFolder(bucket, mediaType);
                buckets.put(bucket, folder);
            }
            folder.items.add(item);
        }
        folders.add(all);
        folders.addAll(buckets.values());
        return folders;
    }

    public static String bucketOf(String path) {
        if (path == null) {
            return "";
        }
        String parent = new java.io.File(path).getParent();
        return parent == null ? "" : new java.io.File(parent).getName();
    }

    public interface LoadCallback {
        void onFoldersLoaded(List<MediaFolder> data, boolean hasMore);

        void onFoldersProgress(List<MediaFolder> data);
    }
}
