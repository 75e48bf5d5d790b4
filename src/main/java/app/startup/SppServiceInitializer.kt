/*
 * Startup task that fetches an ISppService from the service loader and initializes it with the app
 * context.
 */
package app.startup

import app.misc.Marker2
import app.defaults.getAppContext
import app.init3.RunnableTaskBase
import app.services.SpearServiceLoader
import com.dalveren.android.spp.service.ISppService

class SppServiceInitializer : RunnableTaskBase() {
    override fun run() {
        val service =
            SpearServiceLoader.getService(ISppService::class.java)

        // When the loader returns null, init is skipped.
        service?.init(
            getAppContext(),
            object : Marker2 {}
        )
    }

}
