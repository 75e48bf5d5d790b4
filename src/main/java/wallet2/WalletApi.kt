package wallet2

import retrofit2.http.GET as e_2
import com.dalveren.foody.common.network.BaseResponse
import wallet.WalletInfo

interface WalletApi {

    /**
     * This is a suspending call, and the wallet info comes back wrapped in BaseResponse.
     */
    @e_2("api/v5/wallet/get_info")
    suspend fun getWalletInfo(): BaseResponse<WalletInfo>
}
