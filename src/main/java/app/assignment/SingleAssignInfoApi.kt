/*
 * Fetches one assignment's details as JSON, looked up by its unique code.
 */
package app.assignment

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import com.dalveren.foody.common.network.BaseResponse

import retrofit2.Response

internal interface SingleAssignInfoApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/api/v5/order/get_single_assign_info")
    @Headers("Accept: application/json")
    suspend fun getSingleAssignInfo(
        @Query("unique_code") uniqueCode: String
    ): Response<BaseResponse<SingleAssignInfo>>
}
