package start

import android.os.Looper
import app.debug.AppContextHolder
import app.network8.ProcessorRegistry
import app.network8.ServerConfig
import app.prefs.Result2
import backend.DriverBackend
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.user.UserManager
import app.clientstate.ClientStatsCommand
import app.command.LongCommandTask
import app.common.result.ResultCode
import app.network2.ResponseCallback
import app.tob.TobTokenLoginRequest
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStats
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStatsResponse
import com.dalveren.foody.driver.login.tob.protocol.ResponseTobTokenLogin
import com.dalveren.protocol.action.Errcode
import com.squareup.wire.Message
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.dalveren.foody.driver.login.tob.processor.ClientStatsProcessor
import com.dalveren.foody.driver.login.tob.processor.TobTokenLoginProcessor
import com.tencent.mmkv.MMKV
import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.network.config.NetworkConfigInstances
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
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
 * The driver's check-in/check-out job: UserManager.updateCheckInStatus against the backend
 * stand-in, after the log-in commands over the long connection and the token kept as the app keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInStatusTest {
    private lateinit var backend: DriverBackend

    @Before
    fun setUp() {
        StartBackends.start("$PHONE:$PASSWORD")
        backend = StartBackends.backend
        // As DriverApplication does on attach.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // GlobalConfig reads the property once per class loader: an earlier test may have loaded it.
        GlobalConfig.setUrlMock(backend.url())
        // As the network init task does: the app's HTTP client gets its config.
        SpearServiceLoader.getService(INetworkService::class.java)!!.init(RuntimeEnvironment.getApplication(), NetworkConfigInstances.getDefaultConfig())
        CoreServer.start(RuntimeEnvironment.getApplication(), ServerConfig())
        ProcessorRegistry.addProcessor(ClientStatsProcessor())
        ProcessorRegistry.addProcessor(TobTokenLoginProcessor())
        // What the login page hands the app: the nonce of a sign-in with the right password.
        assertTrue(CoreServer.connect())
        // The client-stats and ToB token-login commands of the log-in flows; the token is kept as
        // ToBTokenLoginFlow keeps it on success.
        val clientId = submit<ClientStatsResponse>(ClientStatsCommand("", ClientStats(deviceId = "device-1"))).clientid
        val login = submit<ResponseTobTokenLogin>(TobTokenLoginRequest(clientId, StartBackends.signIn(PHONE, PASSWORD), null))
        assertEquals(Errcode.OK.value, login.errcode)
        LoginRepository.updateLastToken(login.tob_token, login.tob_account.userid)
    }

    @After
    fun tearDown() {
        CoreServer.disconnect()
        StartBackends.stop()
    }

    @Test
    fun checkInAndOutMoveTheWorkStatusAndAnUnemployedDriverIsRefused() {
        val driver = backend.drivers.of(PHONE)

        update(true).let { assertTrue("check-in: $it ${(it as? Result2.Error)?.exception}", it is Result2.Success) }
        assertEquals(DriverBackend.Drivers.CHECKED_IN, driver.workStatus)

        assertTrue(update(false) is Result2.Success)
        assertEquals(DriverBackend.Drivers.CHECKED_OUT, driver.workStatus)

        driver.employmentStatus = 3
        assertTrue(update(true) is Result2.Error)
        assertEquals(DriverBackend.Drivers.CHECKED_OUT, driver.workStatus)
    }

    private fun <T : Message> submit(request: LongCommandTask): T {
        val answers = LinkedBlockingQueue<Any>()
        request.submit(object : ResponseCallback<T> {
            override fun onSuccess(data: T) {
                answers.add(data)
            }

            override fun onError(code: ResultCode?) {
                answers.add(code ?: ResultCode(-1, null))
            }
        })
        @Suppress("UNCHECKED_CAST")
        return answers.poll(5, TimeUnit.SECONDS) as? T ?: throw AssertionError("no answer to $request")
    }

    /** Past the debounce window, as a driver's taps are apart. */
    private fun update(checkIn: Boolean): Result2<Boolean> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return onWorker { UserManager.updateCheckInStatus(checkIn) }
    }

    /** Runs the block off the main thread, as the app does, while the main looper turns. */
    private fun <T> onWorker(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 20_000
        while (!job.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "no answer in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        @Suppress("EXPERIMENTAL_API_USAGE")
        return job.getCompleted()
    }

    private companion object {
        const val PHONE = "0901234567"
        const val PASSWORD = "driver-pass"
    }
}
