package contract.network

import retrofit2.http.GET as e_2
import retrofit2.http.POST as n_2
import retrofit2.http.Part as p
import retrofit2.http.QueryMap as t_2
import api.ContractDetail
import api.ContractListReply
import api.SignContractReply
import com.dalveren.foody.common.network.BaseResponse
import com.google.gson.JsonObject as k_2
import app.net.ErrorResponse2
import okhttp3.MultipartBody

interface ContractApi {

    /**
     * Update, reject and confirm_signature share the k_2 body type and reply type, so only the
     * endpoint path tells them apart.
     */
    @n_2("api/v5/driver/contract/update")
    suspend fun updateContract(@retrofit2.http.Body body: k_2?): BaseResponse<ErrorResponse2>

    @n_2("api/v5/driver/contract/reject")
    suspend fun rejectContract(@retrofit2.http.Body body: k_2?): BaseResponse<ErrorResponse2>

    @n_2("api/v5/driver/contract/confirm_signature")
    suspend fun confirmSignature(@retrofit2.http.Body body: k_2?): BaseResponse<ErrorResponse2>

    @e_2("api/v5/driver/get_contracts")
    suspend fun getContracts(): BaseResponse<ContractListReply>

    @e_2("api/v5/driver/contract/get_by_id")
    suspend fun getContractById(@t_2 params: Map<String, String>): BaseResponse<ContractDetail>

    /**
     * Takes prebuilt multipart parts instead of one body object, so each caller assembles the
     * parts itself.
     */
    @retrofit2.http.Multipart
    @n_2("api/v5/driver/contract/sign")
    suspend fun signContract(@p parts: List<MultipartBody.Part>): BaseResponse<SignContractReply>
}
