package driver.profile2

import retrofit2.http.GET as e_2
import com.dalveren.foody.common.network.BaseResponse
import retrofit2.Call as d

interface ProfileApi {
    /**
     * Takes no arguments; the profile comes back wrapped in BaseResponse.
     */
    @e_2("/api/v5/driver/get_profile")
    fun getProfile(): d<BaseResponse<VNProfileResponse>>
}
