/*
 * Combines a remote source and a local store, both built on first use, for the driver's profile,
 * working status, auto-accept mode and tier data. Fetch methods that take a callback report the
 * cached value first, then call the network and report that result too, so callers get two results
 * per fetch. Only successful network results are written back to the local store, so failures keep
 * the last stored value. Cached getters return a default object or OFF when the local read is not
 * a Success. Methods marked @WorkerThread call the remote source synchronously and must run off
 * the main thread.
 */
package com.dalveren.foody.driver.user.model.data

import androidx.annotation.WorkerThread
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.foody.driver.user.model.SelfieInfo
import com.dalveren.foody.driver.user.model.UserProfileResponse
import com.dalveren.foody.driver.user.model.data.source.local.DriverStatusStore
import com.dalveren.foody.driver.user.model.data.source.local.LocalUserDataSource
import com.dalveren.foody.driver.user.model.data.source.local.UserProfileStore
import com.dalveren.foody.driver.user.model.data.source.remote.RemoteUserDataSource
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import app.entity.EntityApplicant
import app.prefs.Result2
import driver.checkin.ProfileHelper
import driver.checkin.UpdateWorkingStatusRequest
import app.concurrent.HandlerDispatchers
import app.model2.DriverProfile
import app.model2.DriverResponse
import app.model2.DriverTierLevel
import app.log3.LogManager
import driver.user.area.AreaStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserRepo {
    /**
     * Created through ProfileHelper on first access and then shared by every call on this repo
     * instance.
     */
    private val remoteDataSource = fastLazy { ProfileHelper.createUserDataSource() }

    /**
     * One local source wraps the driver status, profile and area stores and is created once, on
     * first access.
     */
    private val localDataSource = fastLazy {
        LocalUserDataSource(
            DriverStatusStore(),
            UserProfileStore(),
            AreaStore()
        )
    }

    private fun getLocalDataSource(): LocalUserDataSource {
        return localDataSource.value
    }

    private fun getRemoteDataSource(): RemoteUserDataSource {
        return remoteDataSource.value
    }

    suspend fun fetchSelfieInfo(displayUrl: String): Result2<SelfieInfo> {
        return getRemoteDataSource().getSelfie(displayUrl)
    }

    fun getCachedUserId(): String {
        // Reads the id straight from the profile store, without the Result2 wrapper used by the
        // other local reads.
        return localDataSource.value.getUserProfileRspStore().getUserId()
    }

    suspend fun fetchUserProfile(
            block: suspend (response: Result2<UserProfileResponse>) -> Unit
    ): Result2<UserProfileResponse> {
        val cache = getLocalDataSource().getUserProfileRsp()
        // The cached result is passed on even when it is an Error, so block always runs twice:
        // once with the cache, then once with the network response.
        block.invoke(cache)

        val response = getRemoteDataSource().getUserProfile()
        // The cache and the stored raw profile are overwritten only on a successful fetch, so a
        // network failure keeps the last good profile.
        if (response is Result2.Success) {
            getLocalDataSource().saveUserProfileRsp(response.data)
            // The raw profile is saved only when getProfileJson returns non-null; otherwise the
            // previously stored one stays.
            getRemoteDataSource().profileJson?.let {
                getLocalDataSource().getUserProfileRspStore().saveUserId(it)
            }
        }
        // The second call gets the network result whether it succeeded or failed.
        block.invoke(response)
        return response
    }

    suspend fun getCachedUserProfile(): UserProfileResponse {
        val cache = getLocalDataSource().getUserProfileRsp()
        // Any non-Success local read yields an empty UserProfileResponse instead of an error.
        return when (cache) {
            is Result2.Success -> {
                cache.data
            }
            else -> {
                UserProfileResponse()
            }
        }
    }

    suspend fun updateAutoAcceptStatus(autoAcceptStatus: AutoAcceptStatus): Result2<Boolean> {
        val response = getRemoteDataSource().setAutoAcceptMode(autoAcceptStatus)
        // The local auto-accept value changes only after the server accepts it. On Error the old
        // local value stays.
        if (response is Result2.Success) {
            getLocalDataSource().setAutoAccept(autoAcceptStatus)
        }
        return response
    }

    suspend fun updateCheckInStatus(
            checkInStatus: UpdateWorkingStatusRequest,
            onSuccess: suspend (response: Result2.Success<Boolean>) -> Unit,
            onFailed: suspend (response: Result2.Error) -> Unit
    ): Result2<Boolean> {
        val response = getRemoteDataSource().applyAutoAcceptRequest(checkInStatus)
        // A response that is neither Success nor Error triggers neither callback, but it is still
        // returned.
        when (response) {
            is Result2.Success -> {
                // Local state is updated before onSuccess runs, so the callback already sees the
                // new value when it reads the store.
                getLocalDataSource().setAutoAcceptFromRequest(checkInStatus)
                onSuccess.invoke(response)
            }
            is Result2.Error -> {
                onFailed.invoke(response)
            }
        }
        return response
    }

    /**
     * @param block: first callback is cache result, second callback is result from network
     */
    suspend fun fetchUserStatus(
            block: suspend (response: Result2<DriverProfile>) -> Unit,
            onFetchCompleted: suspend (cacheBean: DriverProfile?, networkBean: DriverProfile?) -> Unit
    ): Result2<DriverProfile> {
        val cache = getLocalDataSource().getDriverStatus()
        // The cached profile is tagged with markLocal before delivery, and the network copy is
        // tagged with markNetwork, so the callback can tell the two results apart.
        block.invoke(lockStatus(cache))

        val response = getRemoteDataSource().getDriverStatus()
        if (response is Result2.Success) {
            getLocalDataSource().saveDriverStatus(response.data)
        }
        block.invoke(unlockStatus(response))

        // Each side is its data or null. For example, a cache Error with a network Success gives
        // (null, networkProfile).
        onFetchCompleted.invoke(
            if (cache is Result2.Success) cache.data else null,
            if (response is Result2.Success) response.data else null
        )

        return response
    }

    @WorkerThread
    fun fetchDriverStatus(): Result2<DriverResponse> {
        return getRemoteDataSource().getDriverMetadata()
    }

    fun getCachedDriverStatus(): DriverProfile {
        val cache = getLocalDataSource().getDriverStatus()
        return when (cache) {
            is Result2.Success -> {
                cache.data
            }
            else -> {
                DriverProfile()
            }
        }
    }

    @WorkerThread
    fun fetchIsShowTier(areaId: String): Result2<Boolean> {
        val response = getRemoteDataSource().isShowTier(areaId)
        // The result is only logged and repackaged here; nothing is written to the local store.
        return when (response) {
            is Result2.Success -> {
                LogManager.logWarning("[Tiering]") {
                    "fetchIsShowTierWithCache() >>> save `is-show-tier` result[${response.data}] for area[$areaId]"
                }
                Result2.Success(response.data)
            }
            is Result2.Error -> {
                // The original exception is kept when present. A null exception becomes a generic
                // IllegalStateException.
                Result2.Error(response.exception ?: IllegalStateException("get tier entrance status failed"))
            }
            else -> {
                Result2.Error(IllegalStateException("get tier entrance status failed"))
            }
        }
    }

    @WorkerThread
    fun fetchTierEntrance(areaId: String, tier: Long): Result2<DriverTierLevel> {
        return getRemoteDataSource().getTierLevelInfo(areaId, tier)
    }

    /**
     * callFromCache is passed through unchanged to the remote source.
     */
    fun fetchTierEntranceStatus(callFromCache: Boolean): Result2<EntityApplicant> {
        return getRemoteDataSource().getApplicant(callFromCache)
    }

    suspend fun updateAreaStatus(areaCode: String?) {
        // The remote call's result is neither checked nor returned.
        getRemoteDataSource().postSelfie(areaCode)
    }

    fun clearUserProfileCache() {
        LogManager.logDebug("UserRepo") {
            "clearUserProfileCache()"
        }
        // Only the stored driver status is cleared. The saved user profile response stays.
        getLocalDataSource().clearDriverStatus()
    }

    /**
     * markLocal is applied to the cached object itself, which is then wrapped again. A non-Success
     * source is cast to Result2.Error, and the cast throws ClassCastException if the source is
     * some other subtype.
     */
    private fun lockStatus(source: Result2<out DriverProfile>): Result2<DriverProfile> {
        return when (source) {
            is Result2.Success -> {
                val success = source.data
                success.markLocal()
                Result2.Success(success)
            }
            else -> {
                source as Result2.Error
            }
        }
    }

    /**
     * Same as lockStatus, but it tags the object with markNetwork for results that come from the
     * network.
     */
    private fun unlockStatus(source: Result2<out DriverProfile>): Result2<DriverProfile> {
        return when (source) {
            is Result2.Success -> {
                val success = source.data
                success.markNetwork()
                Result2.Success(success)
            }
            else -> {
                source as Result2.Error
            }
        }
    }

    /**
     * Writes to the local store only; no network call is made.
     */
    fun setDriverStatus(status: DriverProfile) {
        getLocalDataSource().saveDriverStatus(status)
    }

    suspend fun getAutoAcceptStatusFlow(): Flow<Result2<AutoAcceptStatus>> {
        // Emits the local value first and then the network value. flowOn moves both reads onto the
        // IO dispatcher. The catch placed after it turns any upstream exception into an emitted
        // Error, so collectors get a value instead of an exception.
        return flow {
            emit(localDataSource.value.getAutoAcceptStatus())
            val response: Result2<AutoAcceptStatus> = remoteDataSource.value.getAutoAcceptStatus()
            if (response is Result2.Success) {
                // The store is updated before the network value is emitted, so a collector that
                // reads the cache then sees the same value.
                localDataSource.value.setAutoAccept(response.data)
            }
            emit(response)
        }.flowOn(HandlerDispatchers.getIoDispatcher()).catch {
            LogManager.logInfo("UserRepo") { "getAutoAcceptStatus() >>> FLOW exception! ${it.message}" }
            emit(Result2.Error(Exception(it)))
        }
    }

    fun getCachedAutoAcceptStatus() : AutoAcceptStatus{
        // Any non-Success local read falls back to OFF.
        return when(val local = localDataSource.value.getAutoAcceptStatus()){
            is Result2.Success -> {
                local.data
            }
            else -> AutoAcceptStatus.OFF
        }
    }
}
