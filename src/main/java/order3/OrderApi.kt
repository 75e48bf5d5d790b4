package order3

import retrofit2.http.GET as e_2
import retrofit2.http.Query as s_2
import app.benefit.BenefitOrdersResponse
import retrofit2.Call as d

interface OrderApi {
    /**
     * last_id and page_size select the page; categories is nullable.
     */
    @e_2("api/driver/dp/orders")
    fun getOrders(
        @s_2("order_show_status") orderShowStatus: String,
        @s_2("last_id") lastId: String,
        @s_2("page_size") pageSize: Int,
        @s_2("categories") categories: String?
    ): d<BenefitOrdersResponse>

}
