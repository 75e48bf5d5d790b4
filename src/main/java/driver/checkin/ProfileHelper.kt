package driver.checkin

import app.services.SpearServiceLoader
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.user.model.data.source.remote.RemoteUserDataSource
import com.dalveren.foody.driver.user.model.data.source.remote.VNRemoteUserDataSource

/**
 * Helper for profile-related actions: factory for RemoteUserDataSource
 * and opening the profile page via React Native.
 */
object ProfileHelper {

    /**
     * Creates a [VNRemoteUserDataSource] instance.
     */
    fun createUserDataSource(): RemoteUserDataSource {
        // Every call returns a new instance, and it is always the VN implementation.
        return VNRemoteUserDataSource()
    }

    /**
     * Opens the user profile page in the React Native layer.
     */
    fun openProfile() {
        val iReactService = SpearServiceLoader.getService(IReactService::class.java)

        // getService may give null when no IReactService is registered; the page is then not
        // opened and nothing is reported.
        iReactService?.openRNPage("@shopee-rn/main/REBORN_PROFILE")
    }

}
