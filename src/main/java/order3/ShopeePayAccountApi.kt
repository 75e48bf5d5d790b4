package order3

import retrofit2.http.GET as e_2
import app.benefit.SppAccountResponse
import retrofit2.Call as d

interface ShopeePayAccountApi {
    /**
     * Takes no parameters; the reply is wrapped as SppAccountResponse.
     */
    @e_2("api/driver/shopee-pay-account")
    fun getShopeePayAccount(): d<SppAccountResponse>
}
