/*
 * Initializes the Google Places SDK with the application context and the API key from
 * LocationExtentions; the companion exposes one shared instance.
 */
package app.startup.tasks

import app.debug.AppContextHolder
import app.init3.RunnableInitTask
import com.google.android.libraries.places.api.Places
import com.dalveren.foody.driver.location.LocationExtentions

class MapInitTask : RunnableInitTask("MapInitTask") {
    companion object {
        @JvmField
        val instance = MapInitTask()
    }

    override fun run() {
        Places.initialize(
            AppContextHolder.requireContext(),
            LocationExtentions.googleApiKey
        )
    }
}
