package app.delivery.core.data.user

import app.config6.ServerUrls
import app.delivery.core.usecase.UseCase
import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.HttpException
import driver.checkin.RegistrationApi
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import registration.FdRegisterRequest
import response2.FdRegisterResponse

/**
 * The older form's sign-up: the form's values, sent to the app's registration API (the main
 * tree's `FdRegisterPresenter` sends the same request). A refusal is a [BizException] with the
 * server's code.
 */
class RegisterUseCase : UseCase() {

    @JvmField var lastName: String? = null
    @JvmField var firstName: String? = null
    @JvmField var phone: String? = null
    @JvmField var identity: String? = null
    @JvmField var email: String? = null
    @JvmField var cityId: Long = -1
    @JvmField var referId: Long = -1
    @JvmField var note: String? = null

    fun send(): Single<FdRegisterResponse> {
        val request = FdRegisterRequest(lastName, firstName, phone, identity, email, cityId, referId, note)
        return Single.fromCallable {
            val network = SpearServiceLoader.get(INetworkService::class.java)
                ?: throw HttpException(message = "fail to get NetworkService")
            val api = network.getRetrofitClient(ServerUrls.partnerUrl).create(RegistrationApi::class.java)
            val response = runBlocking { api.createRegistration(request) }
            val body = response.body()
            when {
                !response.isSuccessful || body == null -> throw HttpException(response.code(), response.message())
                body.code != 0 -> throw BizException(body.code, body.msg)
                else -> body.data ?: FdRegisterResponse()
            }
        }
    }
}
