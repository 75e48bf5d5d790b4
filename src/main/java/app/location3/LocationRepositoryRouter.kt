/*
 * Sends every repository call to whichever implementation selectRepository picks at that moment,
 * so consecutive calls can reach different repositories. It keeps no state of its own.
 */
package app.location3

import android.location.Location
import app.debug.AppContextHolder
import com.dalveren.foody.driver.location.repository.LocationRepoMockImpl
import com.dalveren.foody.driver.location.repository.LocationRepoRealImpl
import location2.CachedLocationRequest

object LocationRepositoryRouter : LocationRepository {
    override fun hasLocation(tag: String): Boolean {
        return selectRepository().hasLocation(tag)
    }

    override fun clearLocation(tag: String) {
        selectRepository().clearLocation(tag)
    }

    override fun latestBestLocation(localTimeMs: Long?): Location? {
        return selectRepository().latestBestLocation(localTimeMs)
    }

    override fun latestLocation(): Location? {
        return selectRepository().latestLocation()
    }

    /**
     * A suspended fetch stays with the repository chosen when it started, even if foreground state
     * changes while it waits.
     */
    override suspend fun fetchLocation(request: CachedLocationRequest): Location? {
        return selectRepository().fetchLocation(request)
    }

    fun selectRepository(): LocationRepository {
        // The order of the branches matters: in the background the real repository is used even
        // when mocking is enabled, and the mock flag only decides in the foreground. For example,
        // background with mock enabled gives LocationRepoRealImpl.
        return when {
            !AppContextHolder.isForeground -> LocationRepoRealImpl

            LocationRepoMockImpl.isMockEnabled -> LocationRepoMockImpl

            else -> LocationRepoRealImpl
        }
    }
}
