package app.consent2

import app.network.annotation.a
import app.network.annotation.e_2
import app.network.annotation.n_2
import app.consent.ConsentAckResponse
import app.consent.ConsentWriteRequest
import app.consent.ConsentsStatusResponse
import xg0.d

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
