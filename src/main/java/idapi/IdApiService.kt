package idapi

import com.dalveren.foody.driver.user.model.ProfileResponse
import retrofit2.Call
import retrofit2.http.GET

/**
 * The driver-profile endpoint that UserProfileFetcher calls.
 */
interface IdApiService {
    @GET("api/driver/profile")
    fun fetchProfile(): Call<ProfileResponse>
}
