/*
 * Retrofit endpoint that fetches the driver's payment account with a GET and no parameters.
 */
package order3

import retrofit2.http.GET
import app.benefit.SppAccountResponse
import retrofit2.Call

interface ShopeePayAccountApi {
    @GET("api/driver/shopee-pay-account")
    fun getShopeePayAccount(): Call<SppAccountResponse>
}
