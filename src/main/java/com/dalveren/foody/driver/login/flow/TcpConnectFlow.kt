/*
 * Connects the core server's web bridge when awaited and exposes the outcome as an ApiResult of
 * TcpStatus. await() runs fireImpl in place when already off the main thread, or on the IO
 * dispatcher when called from it. It then stores the status that isLoading, isSuccess and getValue
 * read. Both failure paths report TIMEOUT's ordinal, and isSuccess holds only when the code equals
 * NONE's ordinal.
 */
package com.dalveren.foody.driver.login.flow

import android.os.Looper
import androidx.annotation.WorkerThread
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.log3.LogManager
import app.login.model.ApiResult
import app.login.model.TcpStatus
import app.net.NetworkUtils2
import com.ixtefen.tcpcore.exception.TCPError
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.tracker.boussole.Boussole
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

class TcpConnectFlow : ApiResult<TcpStatus> {

    /**
     * Set only by await(); isLoading, isSuccess or getValue called earlier throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var result: TcpStatus

    /**
     * Both failure returns in fireImpl use TIMEOUT's ordinal, so this is true after any failed or
     * skipped connect, not only a slow one.
     */
    override fun isLoading(): Boolean = TCPError.TIMEOUT.ordinal == result.code

    override fun isSuccess(): Boolean = TCPError.NONE.ordinal == result.code

    override fun getValue(): TcpStatus = result

    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        // Treats connect and disconnect as mutually exclusive, and also a second connect.
        return clz == TcpConnectFlow::class.java || clz == TcpDisconnectFlow::class.java
    }

    override suspend fun await(): TcpConnectFlow {
        result = if (Looper.myLooper() != Looper.getMainLooper()) {
            // already off the main thread, no dispatcher switch needed
            fireImpl()
        } else {
            withContext(HandlerDispatchers.getIoDispatcher()) {
                fireImpl()
            }
        }
        return this
    }

    @WorkerThread
    private suspend fun fireImpl(): TcpStatus {
        // An existing connection counts as success without reconnecting.
        if (CoreServer.webBridge.isConnected()) {
            LogManager.logWarning("TcpConnectFlow") {
                "fireImpl() >>> core server already connected"
            }
            return TcpStatus.none()
        }
        val app = AppContextHolder.requireContext()
        // With no network, no connect is attempted, and the result carries the same TIMEOUT code
        // as a failed connect.
        if (!NetworkUtils2.isConnected(app)) {
            LogManager.logFatal("TcpConnectFlow") {
                "fire() >>> network not available"
            }
            return TcpStatus(TCPError.TIMEOUT.ordinal, "network not available")
        }

        val connectResult =
                runCatching { CoreServer.webBridge.connect() }
        if (connectResult.getOrDefault(false)) {
            LogManager.logWarning("TcpConnectFlow") {
                "fireImpl() >>> core server connect success"
            }
            return TcpStatus.none()
        } else {
            // exceptionOrNull() is null when connect() returned false, so the reason then ends
            // with the text null.
            val failureReason = "fail to connect to core server due to sth reason:" + connectResult.exceptionOrNull()
            LogManager.logInfo("TcpConnectFlow") {
                "fireImpl() >>> " + failureReason
            }
            Boussole.error(80100001)
            return TcpStatus(TCPError.TIMEOUT.ordinal, failureReason)
        }
    }

}
