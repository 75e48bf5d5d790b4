/*
 * Disconnects the core server's web bridge as an ApiResult with no value. When await() is called
 * on the main thread, it moves the disconnect call to the IO dispatcher; otherwise it runs the
 * call in place. It then returns itself. Its status never depends on the outcome.
 */
package com.dalveren.foody.driver.login.flow

import android.annotation.SuppressLint
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.login.model.ApiResult
import com.dalveren.app.network.CoreServer
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

class TcpDisconnectFlow : ApiResult<Unit> {

    override fun isLoading(): Boolean = false

    /**
     * Always a success and never loading, whether or not await() has run.
     */
    override fun isSuccess(): Boolean = true

    /**
     * Reading the value calls the onDisconnected hook instead of returning stored data.
     */
    override fun getValue() {
        onDisconnected()
    }

    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        // Mirrors TcpConnectFlow so that each flow blocks the other and a second copy of itself.
        return clz == TcpDisconnectFlow::class.java || clz == TcpConnectFlow::class.java
    }

    @SuppressLint("WrongThread")
    @AnyThread
    override suspend fun await(): TcpDisconnectFlow {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // main-safe
            withContext(HandlerDispatchers.ioDispatcher) {
                fireImpl()
            }
        } else {
            fireImpl()
        }
        return this
    }

    @WorkerThread
    private fun fireImpl() {
        LogManager.logDebug("TcpDisconnectFlow") {
            "fireImpl() >>> invoke core server disconnect"
        }
        // invoke tcp core terminate
        CoreServer.webBridge.disconnect(false)
        LogManager.logDebug("TcpDisconnectFlow") {
            "fireImpl() >>> core server disconnected"
        }
    }

    fun onDisconnected() {

    }
}
