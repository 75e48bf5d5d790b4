package storage

import androidx.annotation.WorkerThread

/**
 * Saves, removes and loads texts by name; each call runs on a worker thread.
 */
interface TextStore {
    /**
     * Blocking call; the annotation marks that it must not run on the main thread.
     */
    @WorkerThread
    fun save(conf: String, text: String, encrypt: Boolean)

    @WorkerThread
    fun remove(conf: String)

    @WorkerThread
    fun load(conf: String): String?
}
