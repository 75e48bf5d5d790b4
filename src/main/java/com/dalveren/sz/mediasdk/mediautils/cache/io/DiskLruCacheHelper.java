package com.dalveren.sz.mediasdk.mediautils.cache.io;

import android.util.Log;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The disk LRU cache of one resource type's folder (Glide's DiskLruCache keeps its journal and
 * the write-then-commit of each entry). An entry is keyed by the MD5 of the resource id: it is
 * written as "key.0.tmp" and becomes "key.0" on commit. A downloaded resource is a folder holding
 * the downloaded file (or what its zip held); a sticker is the file itself. Eviction across all
 * types is the record manager's, so this cache itself never trims.
 */
public class DiskLruCacheHelper {
    public static final String TAG = "DiskLruCacheHelper";

    private final File directory;
    private final DiskLruCache diskLruCache;
    /** Entries put with a zip that still waits for unZip before it is committed. */
    private final Map<String, DiskLruCache.Editor> pendingEditors = new HashMap<>();

    public DiskLruCacheHelper(File directory) throws IOException {
        this.directory = directory;
        this.diskLruCache = DiskLruCache.open(directory, 1, 1, Long.MAX_VALUE);
    }

    /**
     * Writes the stream as fileName inside the entry's folder. Without unzipAfter the entry is
     * committed at once; with it the entry waits for unZip.
     */
    public boolean put(String key, String fileName, InputStream inputStream, boolean unzipAfter,
            ISSZMediaWriteCallback callback) {
        return write(key, fileName, inputStream, unzipAfter, callback);
    }

    /** Writes the stream as the entry itself and commits it. */
    public boolean put(String key, InputStream inputStream, ISSZMediaWriteCallback callback) {
        return write(key, null, inputStream, false, callback);
    }

    /** Unpacks the zip that put left in the entry's folder, drops the zip and commits the entry. */
    public boolean unZip(String key, String fileName, ISSZMediaWriteCallback callback) {
        String md5Key = SSZMediaCacheUtil.toMd5Key(key);
        DiskLruCache.Editor editor;
        synchronized (pendingEditors) {
            editor = pendingEditors.remove(md5Key);
        }
        if (editor == null) {
            if (callback != null) {
                callback.onError();
            }
            return false;
        }
        try {
            File dirtyDir = editor.getFile(0);
            File zipFile = new File(dirtyDir, fileName);
            unzipInto(zipFile, dirtyDir);
            zipFile.delete();
        } catch (IOException e) {
            return fail(editor, e, callback);
        }
        return commit(md5Key, editor, callback);
    }

    /** fileName null: the stream is the entry itself; else a file in the entry's folder. */
    private boolean write(String key, String fileName, InputStream inputStream, boolean unzipAfter,
            ISSZMediaWriteCallback callback) {
        String md5Key = SSZMediaCacheUtil.toMd5Key(key);
        DiskLruCache.Editor editor = edit(md5Key, callback);
        if (editor == null) {
            return false;
        }
        try {
            File target = editor.getFile(0);
            if (fileName != null) {
                FileCacheHelper.deleteFile(target);
                FileCacheHelper.getRootFile(target.getAbsolutePath());
                target = new File(target, fileName);
            }
            copy(inputStream, target, callback);
        } catch (IOException e) {
            return fail(editor, e, callback);
        }
        if (unzipAfter) {
            synchronized (pendingEditors) {
                pendingEditors.put(md5Key, editor);
            }
            return true;
        }
        return commit(md5Key, editor, callback);
    }

    /** The committed entry's path; reading it moves it to the recent end of the LRU order. */
    public String useResource(int resType, String id) {
        String md5Key = SSZMediaCacheUtil.toMd5Key(id);
        try {
            diskLruCache.get(md5Key);
        } catch (IOException e) {
            Log.e(TAG, "useResource: resType = " + resType + " id = " + id, e);
        }
        return new File(directory, md5Key + ".0").getAbsolutePath();
    }

    /** Removes an entry; isOriginKey tells whether key is the resource id or already its MD5 key. */
    public boolean remove(String key, boolean isOriginKey) {
        String md5Key = isOriginKey ? SSZMediaCacheUtil.toMd5Key(key) : key;
        FileCacheHelper.deleteFile(new File(directory, md5Key + ".0"));
        try {
            return diskLruCache.remove(md5Key);
        } catch (IOException e) {
            Log.e(TAG, "remove: " + md5Key, e);
            return false;
        }
    }

    /** Bytes held by the type's folder. */
    public long getSize() {
        return SSZMediaCacheUtil.getFileSizes(directory);
    }

    public void close() {
        synchronized (pendingEditors) {
            for (DiskLruCache.Editor editor : pendingEditors.values()) {
                abort(editor);
            }
            pendingEditors.clear();
        }
        try {
            diskLruCache.close();
        } catch (IOException e) {
            Log.e(TAG, "close: " + directory, e);
        }
    }

    private DiskLruCache.Editor edit(String md5Key, ISSZMediaWriteCallback callback) {
        try {
            DiskLruCache.Editor editor = diskLruCache.edit(md5Key);
            if (editor == null && callback != null) {
                // The same resource is being written right now.
                callback.onError();
            }
            return editor;
        } catch (IOException e) {
            if (callback != null && !callback.onException(e)) {
                callback.onError();
            }
            return null;
        }
    }

    /** A committed folder is replaced whole: the old one goes before the new one is renamed in. */
    private boolean commit(String md5Key, DiskLruCache.Editor editor, ISSZMediaWriteCallback callback) {
        try {
            FileCacheHelper.deleteFile(new File(directory, md5Key + ".0"));
            editor.commit();
        } catch (IOException e) {
            return fail(editor, e, callback);
        }
        if (callback != null) {
            callback.onComplete();
        }
        return true;
    }

    private void abort(DiskLruCache.Editor editor) {
        try {
            FileCacheHelper.deleteFile(editor.getFile(0));
            editor.abort();
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "abort", e);
        }
    }

    /** A handled exception (a cancelled download) is not reported as an error. */
    private boolean fail(DiskLruCache.Editor editor, IOException e, ISSZMediaWriteCallback callback) {
        abort(editor);
        if (callback != null && !callback.onException(e)) {
            callback.onError();
        }
        return false;
    }

    /** Copies the stream, reporting progress. */
    private static void copy(InputStream in, File target, ISSZMediaWriteCallback callback) throws IOException {
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(target)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                if (callback != null) {
                    callback.onProgress(len);
                }
            }
        }
    }

    private static void unzipInto(File zipFile, File targetDir) throws IOException {
        String targetPath = targetDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("zip entry outside its folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    FileCacheHelper.getRootFile(out.getAbsolutePath());
                    continue;
                }
                FileCacheHelper.getRootFile(out.getParent());
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
