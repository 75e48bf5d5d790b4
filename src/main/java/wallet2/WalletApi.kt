/*
 * Retrofit interface with one suspending GET that fetches wallet info wrapped in BaseResponse.
 */
package wallet2

import retrofit2.http.GET
import com.dalveren.foody.common.network.BaseResponse
import wallet.WalletInfo

interface WalletApi {

    @GET("api/v5/wallet/get_info")
    suspend fun getWalletInfo(): BaseResponse<WalletInfo>
}
