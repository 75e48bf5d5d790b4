package driver.checkin

import app.network.annotation.a
import app.network.annotation.n_2
import com.dalveren.foody.common.network.BaseResponse
import response2.FdRegisterResponse
import response2.RegistrationRequest
import xg0.r_2

interface RegistrationApi {
    /**
     * Suspending call to the create-registration endpoint; the response comes back wrapped in r_2.
     */
    @n_2("api/v5/driver/registration/create")
    suspend fun createRegistration(@a request: RegistrationRequest): r_2<BaseResponse<FdRegisterResponse>>
}
