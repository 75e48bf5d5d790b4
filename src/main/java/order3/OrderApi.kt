/*
 * Retrofit endpoint listing driver orders by show status, paged by last id and page size; a null
 * categories is omitted from the query.
 */
package order3

import retrofit2.http.GET
import retrofit2.http.Query
import app.benefit.BenefitOrdersResponse
import retrofit2.Call

interface OrderApi {
    @GET("api/driver/dp/orders")
    fun getOrders(
        @Query("order_show_status") orderShowStatus: String,
        @Query("last_id") lastId: String,
        @Query("page_size") pageSize: Int,
        @Query("categories") categories: String?
    ): Call<BenefitOrdersResponse>

}
