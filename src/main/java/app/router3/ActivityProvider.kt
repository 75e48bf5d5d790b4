package app.router3

import android.content.Context
import app.permission.PermissionRequest2

interface ActivityProvider {
    interface ProviderListener {}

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
