/*
 * Tracks how much disk space public media resources use across four resource-type directories and
 * evicts the least recently used ones when the total grows too large. The shared state is an
 * access-ordered map of entries keyed by resource key, a running byte total, and an append-only
 * text journal of CLEAN and REMOVE lines, all guarded by the instance monitor. init recreates an
 * empty journal and queues a background task that rescans the directories, rewrites the journal
 * and trims to size. Later commits add entries and journal lines, and updateTime refreshes a
 * resource's recency. init must run before any other call, since it sets the config, directories
 * and journal writer.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.record;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheActionFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.StrictLineReader;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.Util;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SSZMediaCachePubResourceManager {
    public final static String TAG = "SSZMediaCachePubResourceManager";

    public final static String CLEAN = "CLEAN";
    public final static String REMOVE = "REMOVE";
    public static volatile SSZMediaCachePubResourceManager sInstance;

    public HashMap<Integer, String> mPubResRootPathSet;
    public Context mContext;
    public SSZMediaCacheConfig mConfig;

    public File mJournalFile;
    public String mJournalPath;
    public Writer mJournalWriter;
    public long mSize = 0;
    public int mRedundantOpCount;
    /**
     * With a core size of zero and an unbounded queue, the pool starts at most one worker, so
     * queued rebuilds and cleanups run one at a time in submission order; the idle worker exits
     * after 60 seconds.
     */
    public final ThreadPoolExecutor mExecutorService =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());

    /**
     * Holds the instance lock across both steps so no commit or removal can slip in between the
     * rescan and the eviction; rebuildJournal is synchronized as well, and the lock is reentrant.
     */
    public final Callable<Void> mCleanupCallable = new Callable<Void>() {
        @Override
        public Void call() throws Exception {
            synchronized (SSZMediaCachePubResourceManager.this) {
                rebuildJournal();
                trimToSize();
            }
            return null;
        }
    };

    public final Callable<Void> mBuildJournalCallable = new Callable<Void>() {
        @Override
        public Void call() throws Exception {
            rebuildJournal();
            return null;
        }
    };

    private void buildGlobalJournalFile() {
        mExecutorService.submit(mBuildJournalCallable);
    }

    /**
     * Resources are stored on disk under the key plus an index suffix, e.g. key "abc" with index 0
     * gives "abc.0"; only index 0 is used in this class.
     */
    private String getCleanKey(String key, int index) {
        return key + "." + index;
    }

    public static SSZMediaCachePubResourceManager getInstance() {
        if (sInstance == null) {
            synchronized (SSZMediaCachePubResourceManager.class) {
                if (sInstance == null) {
                    sInstance = new SSZMediaCachePubResourceManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * The third constructor argument turns on access order: each get or put moves the key to the
     * tail, so the head is always the least recently touched entry, and trimToSize evicts from
     * there.
     */
    public final LinkedHashMap<String, Entry> entryLinkedHashMap =
            new LinkedHashMap<>(0, 0.75f, true);

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private synchronized void handleCommitRes(int resType, String key) {
        // The path is rebuilt from the type's directory and "key.0". A plain file is measured by
        // its length, and anything else, such as a directory, goes through
        // SSZMediaCacheUtil.getFileSizes.
        String fileDir = SSZMediaCacheActionFactory.getInstance().convertDir(resType);
        File file = new File(fileDir, getCleanKey(key, 0));
        long fileSize = 0;
        if (file.isFile()) {
            fileSize = file.length();
        } else {
            fileSize = SSZMediaCacheUtil.getFileSizes(file);
        }
        long lastModify = file.lastModified();
        Log.d(TAG,
                "handleCommitRes: resType = " + resType + " key = " + key + " fileSize = " + fileSize
                        + " lastModify = " + lastModify);
        Entry entry = new Entry();
        entry.setResType(resType);
        entry.setKey(key);
        entry.setLastModify(lastModify);
        entry.setLength(fileSize);
        // Re-committing a key replaces its entry, so the old length is subtracted first to avoid
        // counting it twice; e.g. old 300 bytes and new 500 bytes change mSize by +200.
        Entry previous = entryLinkedHashMap.put(key, entry);
        if (previous != null) {
            mSize -= previous.getLength();
        }
        mSize += fileSize;
        // An IOException here is only printed, so the map and mSize are already updated even if
        // the journal line was not written.
        try {
            mJournalWriter.write(getJournalLine(CLEAN, resType, fileSize, key, lastModify));
            mJournalWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The rebuild is queued rather than run inline, and it replaces the map and total with a
        // fresh scan of the directories.
        if (journalRebuildRequired()) {
            mExecutorService.submit(mBuildJournalCallable);
        }
    }

    /**
     * Parameters arrive as length-then-key but are written key-then-length, e.g. "CLEAN 101 abc
     * 2048 12345" for resType 101, key "abc", length 2048, lastModify 12345. Fields are
     * space-separated and each line ends with a newline.
     */
    private String getJournalLine(String journalFlag, int resType, long length, String key, long lastModify) {
        return journalFlag + " " + resType + " " + key + " " + length + " " + lastModify + "\n";
    }

    private void initPubResSet() {
        // Each directory comes from convertDir for one of the four resource types; a type whose
        // directory is empty is skipped during the rebuild.
        mPubResRootPathSet = new HashMap<Integer, String>();
        mPubResRootPathSet.put(103,
                SSZMediaCacheActionFactory.getInstance().convertDir(103));
        mPubResRootPathSet.put(101,
                SSZMediaCacheActionFactory.getInstance().convertDir(101));
        mPubResRootPathSet.put(104,
                SSZMediaCacheActionFactory.getInstance().convertDir(104));
        mPubResRootPathSet.put(102,
                SSZMediaCacheActionFactory.getInstance().convertDir(102));
    }

    /**
     * Both limits must hold: 1200 redundant operations with 800 live entries triggers a rebuild,
     * but 1200 with 1500 entries does not, and nothing below 1000 ever does.
     */
    private boolean journalRebuildRequired() {
        return mRedundantOpCount >= 1000 && (mRedundantOpCount >= entryLinkedHashMap.size() );
    }

    private void processJournal() {
        for (Entry entry : entryLinkedHashMap.values()) {
            mSize += entry.length;
        }
    }

    private void readJournal() throws IOException {
        StrictLineReader reader = new StrictLineReader(new FileInputStream(mJournalFile), Util.US_ASCII);
        int lineCount = 0;
        try {
            while (true) {
                String line = reader.readLine();
                readJournalLine(line);
                lineCount++;
            }
        } catch (EOFException endOfJournal) {
            mRedundantOpCount = (lineCount - entryLinkedHashMap.size());
            if (reader.hasUnterminatedLine()) {
                buildGlobalJournalFile();
            } else {
                mJournalWriter = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(mJournalFile, true),
                                Util.US_ASCII));
            }
        } finally {
            Util.closeQuietly(reader);
        }
    }

    private void readJournalLine(String line) throws IOException {
        String[] parts = line.split(" ");
        String flag = parts[0];
        String key = parts[2];
        int resType = Integer.parseInt(parts[1]);
        long fileSize = Long.parseLong(parts[3]);
        long lastModify = Long.parseLong(parts[4]);
        File parentFile =
                new File(SSZMediaCacheActionFactory.getInstance().convertDir(resType), getCleanKey(key, 0));
        if (!parentFile.exists()) {
            Log.d(TAG, "readJournalLine: file not exist");
            return;
        }
        if (line.startsWith(REMOVE)) {
            entryLinkedHashMap.remove(key);
            return;
        }
        Log.d(TAG, "readJournalLine: key = " + key + " resType = " + resType + " size = " + fileSize + " lastModify = " + lastModify);
        Entry entry = entryLinkedHashMap.get(key);
        if (entry == null) {
            entry = new Entry();
            entryLinkedHashMap.put(key, entry);
        }
        if (flag.startsWith(CLEAN)) {
            entry.setResType(resType);
            entry.setLength(fileSize);
            entry.setLastModify(lastModify);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private synchronized void rebuildJournal() throws Exception {
        Writer writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(mJournalFile), Util.US_ASCII));
        List<Entry> entries = new ArrayList<>();
        // The total and the map are reset before the scan, so the disk contents alone decide the
        // new state, and anything committed earlier is counted only if its file is still present.
        mSize = 0;
        entryLinkedHashMap.clear();
        for (HashMap.Entry<Integer, String> entry : mPubResRootPathSet.entrySet()) {
            String dir = entry.getValue();
            int resType = entry.getKey();
            if (TextUtils.isEmpty(dir)) continue;
            File file = new File(dir);
            if (!file.exists()) {
                continue;
            }
            for (File itemFile : file.listFiles()) {
                String name = itemFile.getName();
                // The journal file is skipped in case it sits inside one of the scanned
                // directories.
                if (name.equals("journal")) continue;
                long lastModify = itemFile.lastModified();
                long size = 0;
                if (itemFile.isFile()) {
                    size = SSZMediaCacheUtil.getFileSize(itemFile);
                } else {
                    size = SSZMediaCacheUtil.getFileSizes(itemFile);
                }

                mSize += size;
                Log.d(TAG, "buildJournalCallable: itemFile = " + itemFile.getName()
                        + " size = "
                        + size);
                Entry journalEntry = new Entry();
                journalEntry.setKey(getKeyByFileName(name));
                journalEntry.setLastModify(lastModify);
                journalEntry.setLength(size);
                journalEntry.setResType(resType);
                entries.add(journalEntry);
                writer.write(
                        getJournalLine(CLEAN, resType, size, getKeyByFileName(name), lastModify));
            }
        }
        // The journal is closed before the map is refilled, and the map is rebuilt from the sorted
        // list instead of while scanning.
        writer.close();
        // Sorting by last-modified time, oldest first, and inserting in that order puts the oldest
        // file at the head of the access-ordered map, so it is the first one evicted.
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry lhs, Entry rhs) {
                return Long.compare(lhs.lastModify, rhs.lastModify);
            }
        });
        for (Entry entry : entries) {
            entryLinkedHashMap.put(entry.key, entry);
        }
        // The old appending writer still points at the replaced file, so it is closed and reopened
        // in append mode to make later lines follow the rewritten contents.
        Util.closeQuietly(mJournalWriter);
        mJournalWriter =
                new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mJournalFile, true),
                        Util.US_ASCII));
        mRedundantOpCount = 0;
    }

    /**
     * Returns the text before the first dot, e.g. "abc.0" gives "abc"; a name without a dot makes
     * indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
     */
    private String getKeyByFileName(String name) {
        int endIndex = name.indexOf('.');
        return name.substring(0, endIndex);
    }

    public void init(Context context, SSZMediaCacheConfig config) throws IOException {
        mConfig = config;
        // The application context is kept because this singleton lives as long as the process.
        mContext = context.getApplicationContext();
        initPubResSet();
        String mediaCacheDir = mContext.getExternalFilesDir("ShopeeMedia").getAbsolutePath();
        mJournalFile = new File(mediaCacheDir, "journal");
        if (!mJournalFile.getParentFile().exists()) {
            mJournalFile.getParentFile().mkdirs();
        }
        // Any journal from an earlier run is discarded, and the state is rebuilt from the
        // directories by the queued cleanup task. Until that task runs, mSize counts only
        // resources committed since init.
        if (mJournalFile.exists()) {
            mJournalFile.delete();
        }
        mJournalFile.createNewFile();
        mJournalWriter = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(mJournalFile, true), Util.US_ASCII));
        mExecutorService.submit(mCleanupCallable);
    }

    /**
     * 获取当前公共缓存路径下 最大缓存的值, 单位为 MB
     *
     * @return 返回最大缓存的值
     */
    public float getMaxSize() {
        return mConfig.getPublicConfig().getCacheCleanupThreshold();
    }

    public float getPubResSize() {
        // Converts bytes to megabytes, e.g. 5,242,880 bytes gives 5.0, to match the unit of
        // getMaxSize.
        return mSize / (float)(1024 * 1024);
    }

    public void onCommitRes(int resType, String key) {
        handleCommitRes(resType, key);
    }

    /**
     * The lookup also moves the entry to the tail of the access-ordered map. Touching the file's
     * modified time makes it sort as recent in the next rebuild, which orders entries by that
     * time.
     */
    public synchronized void updateTime(String resourceKey) {
        if (entryLinkedHashMap == null) {
            return;
        }
        Entry entry = entryLinkedHashMap.get(resourceKey);
        if (entry == null) {
            return;
        }
        String fileDir = SSZMediaCacheActionFactory.getInstance().convertDir(entry.getResType());
        File file = new File(fileDir, getCleanKey(resourceKey, 0));
        file.setLastModified(System.currentTimeMillis());
    }

    private synchronized boolean remove(String key) throws IOException {
        Entry entry = entryLinkedHashMap.get(key);
        if (entry == null) {
            Log.d(TAG, "remove: not exist");
            return false;
        }
        Log.d(TAG, "remove: remove key = " + key + " resType = " + entry.getResType());
        // The resource is first removed through the disk cache helper for its type. Anything still
        // left at "key.0" is then deleted directly, either as a single file or through
        // FileCacheHelper.deleteFile for a directory.
        DiskLruCacheFactory.getInstance()
                .generateDiskLruCacheHelper(entry.getResType()).remove(key, false);
        File file = entry.getFile();
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                FileCacheHelper.deleteFile(file);
            }
        }
        long fileSize = entry.getLength();
        mSize -= fileSize;
        Log.d(TAG, "remove: file key = " + key + " fileSize = " + fileSize);
        Log.d(TAG, "remove: size = " + mSize);
        // Each removal counts as a redundant journal operation and appends a REMOVE line whose
        // last-modified field is always 0. An IOException from the writer propagates out and stops
        // the caller's eviction loop.
        entry.setLength(0);
        mRedundantOpCount++;
        mJournalWriter.append(
                getJournalLine(REMOVE, entry.getResType(), fileSize, key, 0));
        mJournalWriter.flush();
        entryLinkedHashMap.remove(key);
        return true;
    }

    public void onRemoveRes() {

    }

    private void trimToSize() throws IOException {
        // Eviction has two thresholds: it starts only once the total reaches the maximum, then
        // continues until the total drops to the maximum times the cleanup factor. For example,
        // with a 100 MB maximum and a factor of 0.8, a 120 MB total is trimmed to at most 80 MB.
        if (mSize < getMaxSize() * 1024 * 1024) {
            Log.d(TAG, "trimToSize: 未达到最大缓存容量");
            return;
        }

        while (mSize > getMaxSize() * 1024 * 1024
                * mConfig.getPublicConfig().getCleanupFactor()) {
            // The empty check stops the loop if the recorded total stays above the target even
            // after every entry has been removed.
            if (entryLinkedHashMap.isEmpty()) {
                break;
            }
            // The head of the access-ordered map is the least recently used key, which is the
            // oldest file right after a rebuild.
            final Map.Entry<String, Entry> toEvict = entryLinkedHashMap.entrySet().iterator().next();
            remove(toEvict.getKey());
        }
    }

    /**
     * Holds one tracked resource: its key, type directory, recorded size and last-modified time.
     * It is an inner class so that getFile can use the outer getCleanKey, and its private
     * constructor means only the manager creates entries.
     */
    public final class Entry {
        public String key;
        public int resType;
        public long lastModify;
        public long length;

        private Entry() {}

        /**
         * Rebuilds the on-disk path from the type's directory and "key.0", the same location that
         * handleCommitRes measures and remove deletes.
         */
        public File getFile() {
            String fileDir =
                    SSZMediaCacheActionFactory.getInstance().convertDir(resType);
            return new File(fileDir, getCleanKey(key, 0));
        }

        public String getKey() {
            return key;
        }

        public long getLastModify() {
            return lastModify;
        }

        public long getLength() {
            return length;
        }

        public int getResType() {
            return resType;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLastModify(long lastModify) {
            this.lastModify = lastModify;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }
    }
}
