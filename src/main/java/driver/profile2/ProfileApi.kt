/*
 * Retrofit interface returning a Call that fetches the driver profile inside a BaseResponse.
 */
package driver.profile2

import retrofit2.http.GET
import com.dalveren.foody.common.network.BaseResponse
import retrofit2.Call

interface ProfileApi {
    @GET("/api/v5/driver/get_profile")
    fun getProfile(): Call<BaseResponse<VNProfileResponse>>
}
