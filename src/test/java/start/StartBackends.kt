package start

import backend.CoreServerBackend
import backend.DriverBackend
import com.dalveren.app.network.CoreServer

/**
 * The stand-ins a start test talks to: the backend on the app's URL setting, and the core server's
 * long connection (CoreServerInitTask) on its address setting, knowing the backend's accounts.
 */
object StartBackends {
    lateinit var backend: DriverBackend
    private lateinit var core: CoreServerBackend

    fun start(drivers: String) {
        backend = DriverBackend.start(drivers)
        System.setProperty(DriverBackend.URL_PROPERTY, backend.url())
        core = CoreServerBackend.start()
        core.useAccounts(backend)
        System.setProperty(CoreServer.ADDRESS_PROPERTY, core.address())
    }

    fun stop() {
        core.stop()
        backend.stop()
        System.clearProperty(CoreServer.ADDRESS_PROPERTY)
        System.clearProperty(DriverBackend.URL_PROPERTY)
    }
}
