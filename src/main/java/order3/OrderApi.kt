package order3

import app.network.annotation.e_2
import app.network.annotation.s_2
import app.benefit.BenefitOrdersResponse
import xg0.d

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
