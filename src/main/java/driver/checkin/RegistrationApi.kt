package driver.checkin

import retrofit2.http.Body
import retrofit2.http.POST
import com.dalveren.foody.common.network.BaseResponse
import response2.FdRegisterResponse
import registration.FdRegisterRequest
import retrofit2.Response

interface RegistrationApi {
    /**
     * Suspending call to the create-registration endpoint; the response comes back wrapped in Response.
     */
    @POST("api/v5/driver/registration/create")
    suspend fun createRegistration(@Body request: FdRegisterRequest): Response<BaseResponse<FdRegisterResponse>>
}
