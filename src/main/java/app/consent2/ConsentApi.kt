package app.consent2

import retrofit2.http.Body as a
import retrofit2.http.GET as e_2
import retrofit2.http.POST as n_2
import app.consent.ConsentAckResponse
import app.consent.ConsentWriteRequest
import app.consent.ConsentsStatusResponse
import retrofit2.Call as d

/**
 * Each call returns a d; reject and agree take the same ConsentWriteRequest type and differ only
 * in the action segment of the path.
 */
interface ConsentApi {

    /**
     * <p>
     * Business: 待确认合约数据
     * </p>
     */
    @e_2("api/driver/consents/reply-status")
    fun getReplyStatus(): d<ConsentsStatusResponse>

    /**
     * <p>
     * Business: 拒绝合约
     * </p>
     */
    @n_2("api/driver/consents/-/action/reject")
    fun reject(
            @a
            request: ConsentWriteRequest): d<ConsentAckResponse>

    /**
     * <p>
     * Business: 同意合约
     * </p>
     */
    @n_2("api/driver/consents/-/action/agree")
    fun agree(
            @a
            request: ConsentWriteRequest): d<ConsentAckResponse>
}
