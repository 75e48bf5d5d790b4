package driver.profile2

import app.network.annotation.e_2
import com.dalveren.foody.common.network.BaseResponse
import xg0.d

interface ProfileApi {
    /**
     * Takes no arguments; the profile comes back wrapped in BaseResponse.
     */
    @e_2("/api/v5/driver/get_profile")
    fun getProfile(): d<BaseResponse<VNProfileResponse>>
}
