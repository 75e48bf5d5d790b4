package app.consent2

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import app.consent.ConsentAckResponse
import app.consent.ConsentWriteRequest
import app.consent.ConsentsStatusResponse
import retrofit2.Call

/**
 * Each call returns a Call; reject and agree take the same ConsentWriteRequest type and differ only
 * in the action segment of the path.
 */
interface ConsentApi {

    /**
     * <p>
     * Business: 待确认合约数据
     * </p>
     */
    @GET("api/driver/consents/reply-status")
    fun getReplyStatus(): Call<ConsentsStatusResponse>

    /**
     * <p>
     * Business: 拒绝合约
     * </p>
     */
    @POST("api/driver/consents/-/action/reject")
    fun reject(
            @Body
            request: ConsentWriteRequest): Call<ConsentAckResponse>

    /**
     * <p>
     * Business: 同意合约
     * </p>
     */
    @POST("api/driver/consents/-/action/agree")
    fun agree(
            @Body
            request: ConsentWriteRequest): Call<ConsentAckResponse>
}
