package com.dalveren.android.network.impl

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import app.debug.AppContextHolder
import app.network8.ServerConfig
import app.services.SpearServiceLoader
import backend.CoreServerBackend
import com.dalveren.android.network.service.INetworkStatusService
import com.dalveren.app.network.CoreServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The network status the app fetches from the service loader (CoreServerInitTask watches it): weak
 * while the long connection is down, fine once it is up, weak again when it drops, none without a
 * network.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStatusImplTest {
    private lateinit var backend: CoreServerBackend

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        backend = CoreServerBackend.start()
        System.setProperty(CoreServer.ADDRESS_PROPERTY, backend.address())
        CoreServer.start(RuntimeEnvironment.getApplication(), ServerConfig())
    }

    @After
    fun tearDown() {
        CoreServer.disconnect()
        backend.stop()
        System.clearProperty(CoreServer.ADDRESS_PROPERTY)
    }

    private fun waitFor(status: INetworkStatusService, expected: Int) {
        var tries = 0
        while (status.networkStatus.get() != expected && ++tries < 100) Thread.sleep(50)
        assertEquals(expected, status.networkStatus.get())
    }

    @Test
    fun statusFollowsTheLongConnectionAndTheNetwork() {
        val status = SpearServiceLoader.getService(INetworkStatusService::class.java)!!
        assertEquals(INetworkStatusService.NETWORK_STATUS_WEAK, status.networkStatus.get())

        assertTrue(CoreServer.connect())
        waitFor(status, INetworkStatusService.NETWORK_STATUS_FINE)

        // The stand-in may still be accepting the connection when asked to drop it.
        var tries = 0
        while (status.networkStatus.get() != INetworkStatusService.NETWORK_STATUS_WEAK && ++tries < 50) {
            backend.dropClients()
            Thread.sleep(100)
        }
        assertEquals(INetworkStatusService.NETWORK_STATUS_WEAK, status.networkStatus.get())

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(INetworkStatusService.NETWORK_STATUS_NONE, status.networkStatus.get())
    }
}
