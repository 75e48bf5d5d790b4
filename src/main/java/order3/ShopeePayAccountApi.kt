package order3

import app.network.annotation.e_2
import app.benefit.SppAccountResponse
import xg0.d

interface ShopeePayAccountApi {
    /**
     * Takes no parameters; the reply is wrapped as SppAccountResponse.
     */
    @e_2("api/driver/shopee-pay-account")
    fun getShopeePayAccount(): d<SppAccountResponse>
}
