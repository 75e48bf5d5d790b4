package contract.network

import app.network.annotation.e_2
import app.network.annotation.n_2
import app.network.annotation.p
import app.network.annotation.t_2
import api.ContractDetail
import api.ContractListReply
import api.SignContractReply
import com.dalveren.foody.common.network.BaseResponse
import n9.k_2
import app.net.ErrorResponse2
import okhttp3.MultipartBody

interface ContractApi {

    /**
     * Update, reject and confirm_signature share the k_2 body type and reply type, so only the
     * endpoint path tells them apart.
     */
    @n_2("api/v5/driver/contract/update")
    suspend fun updateContract(@ah0.a body: k_2): BaseResponse<ErrorResponse2>

    @n_2("api/v5/driver/contract/reject")
    suspend fun rejectContract(@ah0.a body: k_2): BaseResponse<ErrorResponse2>

    @n_2("api/v5/driver/contract/confirm_signature")
    suspend fun confirmSignature(@ah0.a body: k_2): BaseResponse<ErrorResponse2>

    @e_2("api/v5/driver/get_contracts")
    suspend fun getContracts(): BaseResponse<ContractListReply>

    @e_2("api/v5/driver/contract/get_by_id")
    suspend fun getContractById(@t_2 params: Map<String, String>): BaseResponse<ContractDetail>

    /**
     * Takes prebuilt multipart parts instead of one body object, so each caller assembles the
     * parts itself.
     */
    @ah0.k_2
    @n_2("api/v5/driver/contract/sign")
    suspend fun signContract(@p parts: List<MultipartBody.Part>): BaseResponse<SignContractReply>
}
