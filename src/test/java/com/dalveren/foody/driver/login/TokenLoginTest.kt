package com.dalveren.foody.driver.login

import android.os.Looper
import app.clientstate.ClientStatsCommand
import app.command.LongCommandTask
import app.common.result.ResultCode
import app.login.model.ApiResult
import app.network2.ResponseCallback
import app.network8.ProcessorRegistry
import app.network8.ServerConfig
import app.tob.TobTokenLoginRequest
import backend.CoreServerBackend
import backend.DriverBackend
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStats
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStatsResponse
import com.dalveren.foody.driver.login.flow.ToBSDKLoginCancelException
import com.dalveren.foody.driver.login.tob.processor.ClientStatsProcessor
import com.dalveren.foody.driver.login.tob.processor.TobTokenLoginProcessor
import com.dalveren.foody.driver.login.tob.protocol.ResponseTobTokenLogin
import com.dalveren.protocol.action.Errcode
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.wire.Message
import com.tencent.mmkv.MMKV
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The log-in over the long connection: the client-stats and ToB token-login commands, with
 * the processors the core-server init registers, against the backend and core-server stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class TokenLoginTest {
    private lateinit var backend: DriverBackend
    private lateinit var core: CoreServerBackend

    @Before
    fun setUp() {
        backend = DriverBackend.start("$PHONE:$PASSWORD")
        core = CoreServerBackend.start()
        core.useAccounts(backend)
        System.setProperty(CoreServer.ADDRESS_PROPERTY, core.address())
        CoreServer.start(RuntimeEnvironment.getApplication(), ServerConfig())
        ProcessorRegistry.addProcessor(ClientStatsProcessor())
        ProcessorRegistry.addProcessor(TobTokenLoginProcessor())
        assertTrue(CoreServer.connect())
    }

    @After
    fun tearDown() {
        CoreServer.disconnect()
        core.stop()
        backend.stop()
        System.clearProperty(CoreServer.ADDRESS_PROPERTY)
    }

    @Test
    fun signInNonceLogsInAndTheSessionIsKeptAndRenewed() {
        val clientId = (submit<ClientStatsResponse>(ClientStatsCommand("", ClientStats(deviceId = "device-1"))) as ClientStatsResponse).clientid
        assertFalse(clientId.isNullOrBlank())

        val login = submit<ResponseTobTokenLogin>(TobTokenLoginRequest(clientId, signIn(PASSWORD), null)) as ResponseTobTokenLogin
        assertEquals(Errcode.OK.value, login.errcode)
        assertEquals(PHONE, login.tob_account.phone)
        assertTrue(login.tob_account.userid > 0)
        assertEquals(200, profileStatus(login.tob_token))

        // The kept token logs in again without the sign-in page and is replaced by a new one.
        val renewed = submit<ResponseTobTokenLogin>(TobTokenLoginRequest(clientId, null, login.tob_token)) as ResponseTobTokenLogin
        assertEquals(Errcode.OK.value, renewed.errcode)
        assertNotEquals(login.tob_token, renewed.tob_token)
        assertEquals(200, profileStatus(renewed.tob_token))
    }

    @Test
    fun wrongPasswordUsedNonceAndReplacedTokenAreRefused() {
        assertNull(signIn("wrong-pass"))

        val nonce = signIn(PASSWORD)
        val first = submit<ResponseTobTokenLogin>(TobTokenLoginRequest("client-1", nonce, null)) as ResponseTobTokenLogin
        val again = submit<ResponseTobTokenLogin>(TobTokenLoginRequest("client-1", nonce, null))
        assertEquals(Errcode.NOTFOUND.value, (again as ResultCode).code)

        val renewed = submit<ResponseTobTokenLogin>(TobTokenLoginRequest("client-1", null, first.tob_token)) as ResponseTobTokenLogin
        assertEquals(Errcode.OK.value, renewed.errcode)
        val expired = submit<ResponseTobTokenLogin>(TobTokenLoginRequest("client-1", null, first.tob_token))
        assertEquals(Errcode.NOTFOUND.value, (expired as ResultCode).code)
    }

    @Test
    fun aSignInPageTheDriverClosedOpensAgainOnTheNextTap() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        assertTrue(fire(SignInPage(closed = true)).exceptionOrNull() is ToBSDKLoginCancelException)
        assertTrue(fire(SignInPage(closed = false)).getOrThrow().isSuccess())
    }

    /** A sign-in page as LoginRepository fires it: one the driver closes throws, as ToBSDKLoginFlow does. */
    private class SignInPage(private val closed: Boolean) : ApiResult<Unit> {
        override fun getValue() = Unit
        override fun conflictsWith(clz: Class<out ApiResult<*>>) = clz == SignInPage::class.java
        override suspend fun await(): ApiResult<Unit> = if (closed) throw ToBSDKLoginCancelException() else this
        override fun isLoading() = false
        override fun isSuccess() = true
    }

    /** Fires the flow off the main thread, running the main looper (where the flows queue) until it is done. */
    private fun fire(flow: ApiResult<*>): Result<ApiResult<*>> {
        val result = GlobalScope.async(Dispatchers.IO) { runCatching { LoginRepository.fireFlows(flow) } }
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { result.await() }
    }

    /** Sends the command and waits for its answer: the response, or the ResultCode of an error. */
    private fun <T : Message> submit(request: LongCommandTask): Any {
        val answers = LinkedBlockingQueue<Any>()
        request.submit(object : ResponseCallback<T> {
            override fun onSuccess(data: T) {
                answers.add(data)
            }

            override fun onError(code: ResultCode?) {
                answers.add(code ?: ResultCode(-1, null))
            }
        })
        return answers.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no answer to $request")
    }

    /** What the sign-in page does: posts phone and password, and gets a one-time nonce. */
    private fun signIn(password: String): String? {
        val body = JsonObject().apply {
            addProperty("phone", PHONE)
            addProperty("password", password)
        }
        val connection = URL(backend.url() + "tob/api/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        val reply = stream.bufferedReader().use { JsonParser.parseString(it.readText()).asJsonObject }
        return reply.getAsJsonObject("data")?.get("nonce")?.asString
    }

    /** The HTTP status of a call behind login made with the given session token. */
    private fun profileStatus(token: String): Int {
        val connection = URL(backend.url() + "api/v5/driver/get_profile").openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Token", token)
        return connection.responseCode
    }

    private companion object {
        const val PHONE = "0901234567"
        const val PASSWORD = "driver-pass"
    }
}
