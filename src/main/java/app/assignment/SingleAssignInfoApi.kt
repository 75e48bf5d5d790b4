package app.assignment

import retrofit2.http.GET as e_2
import retrofit2.http.Headers as j_2
import retrofit2.http.Query as s_2

import com.dalveren.foody.common.network.BaseResponse

import retrofit2.Response as r_2

internal interface SingleAssignInfoApi {

    /**
     * Fetches one assignment by its unique code. The Accept header asks for a JSON response.
     */
    @e_2("/api/v5/order/get_single_assign_info")
    @j_2("Accept: application/json")
    suspend fun getSingleAssignInfo(
        @s_2("unique_code") uniqueCode: String
    ): r_2<BaseResponse<SingleAssignInfo>>
}
