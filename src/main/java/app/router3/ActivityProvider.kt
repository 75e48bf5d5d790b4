package app.router3

import android.content.Context
import app.model5.PermissionRequest2
import app.result.JsonModel

interface ActivityProvider {
    /** Answered with the result of a launch or permission request. */
    fun interface ProviderListener {
        fun onResult(result: JsonModel)
    }

    /**
     * Declared as a fun interface so a lambda can serve as the factory.
     */
    fun interface ProviderFactory {
        fun init(context: Context): ActivityProvider
    }


    /**
     * The listener may be null.
     */
    fun launch(
        context: Context,
        request: PermissionRequest2,
        listener: ProviderListener?
    )

    // Returns the handler for the given path, or null when there is none
    fun getHandler(path: String?): Launchable?
}
