/*
 * Retrofit suspend endpoints for driver contracts: listing them, fetching one by id, changing a
 * contract's state with JSON bodies, and signing with a multipart upload. Every call returns a
 * BaseResponse wrapping its reply type and must run inside a coroutine.
 */
package contract.network

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import api.ContractDetail
import api.ContractListReply
import api.SignContractReply
import com.dalveren.foody.common.network.BaseResponse
import com.google.gson.JsonObject
import app.net.ErrorResponse2
import okhttp3.MultipartBody

interface ContractApi {

    /**
     * Update, reject and confirm_signature share the JsonObject body type and reply type, so only the
     * endpoint path tells them apart.
     */
    @POST("api/v5/driver/contract/update")
    suspend fun updateContract(@retrofit2.http.Body body: JsonObject?): BaseResponse<ErrorResponse2>

    @POST("api/v5/driver/contract/reject")
    suspend fun rejectContract(@retrofit2.http.Body body: JsonObject?): BaseResponse<ErrorResponse2>

    @POST("api/v5/driver/contract/confirm_signature")
    suspend fun confirmSignature(@retrofit2.http.Body body: JsonObject?): BaseResponse<ErrorResponse2>

    @GET("api/v5/driver/get_contracts")
    suspend fun getContracts(): BaseResponse<ContractListReply>

    /**
     * Query parameters come as a free-form map, so the caller supplies the parameter names.
     */
    @GET("api/v5/driver/contract/get_by_id")
    suspend fun getContractById(@QueryMap params: Map<String, String>): BaseResponse<ContractDetail>

    @retrofit2.http.Multipart
    @POST("api/v5/driver/contract/sign")
    suspend fun signContract(@Part parts: List<MultipartBody.Part>): BaseResponse<SignContractReply>
}
