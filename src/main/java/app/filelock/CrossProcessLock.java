package app.filelock;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/** Provides a lock that can safely be acquired by any process for a filesystem-wide resource. */
public class CrossProcessLock {
    /**
     * The channel must stay open while the lock is held, because closing it releases the lock.
     */
    public final FileChannel fileChannel;
    public final FileLock lock;

    public CrossProcessLock(FileChannel fileChannel, FileLock lock) {
        this.fileChannel = fileChannel;
        this.lock = lock;
    }

    /**
     * Acquire lock using the specified file name.
     *
     * @param context An Android Context.
     * @param fileName Name of the file that will be used under the hood for the purposes of the
     *     lock.
     * @return a new {@link CrossProcessLock} that needs to be released by calling {@link
     *     #release()}. Null if any errors happened.
     */
    public static CrossProcessLock acquire(Context context, String fileName) {
        FileChannel fileChannel = null;
        FileLock lock = null;
        try {
            // The lock file sits in the app's files directory, so only processes of this app using
            // the same name contend.
            File file = new File(context.getFilesDir(), fileName);
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            // lock() blocks until no other process holds the file. OverlappingFileLockException
            // means this JVM already holds an overlapping lock.
            lock = fileChannel.lock();
            return new CrossProcessLock(fileChannel, lock);
        } catch (IOException | Error | OverlappingFileLockException exception) {
            // Nothing we can do here, we weren't able to create or acquire the lock.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring",
                exception);
        }
        // Попытались получить лок, но упали - нужно освободить ресурсы.
        try {
            // Either handle may be null, depending on which step threw.
            if (lock != null) {
                lock.release();
            }
        } catch (IOException nestedException) {
            // Ignore.
        }
        // This is closed in its own try, so a failed lock release still closes the channel.
        try {
            if (fileChannel != null) {
                fileChannel.close();
            }
        } catch (IOException nestedException) {
            // Ignore.
        }
        // Callers must treat null as the lock not being held.
        return null;
    }

    public void release() {
        try {
            // If release throws, the channel is not closed.
            lock.release();
            fileChannel.close();
        } catch (IOException e) {
            // Nothing we can do here, failed to release everything.
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
