package app.delivery.core.domain.account

import app.delivery.core.data.remote.FdListLoader
import app.delivery.core.usecase.UseCase
import app.login.model.ApiResult
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import io.reactivex.Single
import kotlinx.coroutines.runBlocking

/**
 * The older login: the account ([input]) and its password are exchanged for a one-time nonce,
 * which the app's own token login turns into the driver's session.
 */
open class LoginRequest : UseCase() {

    @JvmField var input: String? = null

    fun login(password: String): Single<ApiResult<*>> =
        loginWith(PATH, mapOf("phone" to input.orEmpty(), "password" to password))

    /** Posts the fields for a nonce, then runs the app's token login with it. */
    protected fun loginWith(path: String, fields: Map<String, String>): Single<ApiResult<*>> =
        Single.fromCallable {
            val nonce = FdListLoader.postData(path, fields).get("nonce").asString
            runBlocking { LoginServiceHelper.execTokenLoginWithNonce(nonce) }
        }

    companion object {
        const val PATH = "tob/api/login"
    }
}
