/*
 * Retrofit interface for fetching a page of the driver's deliveries, filtered by type. The caller
 * must execute or enqueue the returned Call.
 */
package driver.delivery.api

import retrofit2.http.GET
import retrofit2.http.Query
import app.event2.GetDeliveriesInfoByUidResponseData
import com.dalveren.foody.common.network.BaseResponse
import retrofit2.Call

interface DriverDeliveryApi {

    @GET("/api/v5/delivery/get-driver-delivery-list-by-uid")
    fun getDeliveries(
        @Query("filter_type") filterType: Int,
        @Query("page_size") pagination: Int = 20,
        @Query("page_no") page: Int = 0,
    ): Call<BaseResponse<GetDeliveriesInfoByUidResponseData>>
}
