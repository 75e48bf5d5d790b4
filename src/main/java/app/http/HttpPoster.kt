package app.http

import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import okhttp3.Response

/** POST to a URL and return the raw response. */
interface HttpPoster {
    /**
     * Must run off the main thread; a null return means no response was obtained.
     */
    @WorkerThread fun doPost(url: String, body: JsonObject): Response?
}
