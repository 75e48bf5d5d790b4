/*
 * Reads a list of LocalMedia that an Intent carries as a JSON string extra. A null intent or an
 * absent extra gives null; otherwise Gson parses the string into the list.
 */
package media2

import android.content.Intent
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import com.google.gson.reflect.TypeToken

object IntentMediaReader {
    
    /**
     * Subclassing TypeToken keeps the generic ArrayList<LocalMedia> type at runtime, so Gson can
     * build LocalMedia elements.
     */
    class MediaListType : TypeToken<ArrayList<LocalMedia>>()

    fun getMediaListExtra(intent: Intent?, key: String): List<LocalMedia>? {
        if (intent == null) return null
        /**
         * The list is stored as a String extra, not as a Parcelable.
         */
        val json = intent.getStringExtra(key) ?: return null
        return Gsons.defaultGson
            .safelyFromJsonStringWithType<ArrayList<LocalMedia>>(
                json = json,
                typeOfT = MediaListType().type
            )
    }
}
