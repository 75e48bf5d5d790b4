package driver.checkin

import retrofit2.http.Body as a
import retrofit2.http.POST as n_2
import com.dalveren.foody.common.network.BaseResponse
import response2.FdRegisterResponse
import registration.FdRegisterRequest as RegistrationRequest
import retrofit2.Response as r_2

interface RegistrationApi {
    /**
     * Suspending call to the create-registration endpoint; the response comes back wrapped in r_2.
     */
    @n_2("api/v5/driver/registration/create")
    suspend fun createRegistration(@a request: RegistrationRequest): r_2<BaseResponse<FdRegisterResponse>>
}
