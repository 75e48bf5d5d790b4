package driver.delivery.api

import retrofit2.http.GET as e_2
import retrofit2.http.Query as s_2
import app.event2.GetDeliveriesInfoByUidResponseData
import com.dalveren.foody.common.network.BaseResponse
import retrofit2.Call as d

interface DriverDeliveryApi {

    @e_2("/api/v5/delivery/get-driver-delivery-list-by-uid")
    fun getDeliveries(
        @s_2("filter_type") filterType: Int,
        @s_2("page_size") pagination: Int = 20,
        @s_2("page_no") page: Int = 0,
    ): d<BaseResponse<GetDeliveriesInfoByUidResponseData>>
}
