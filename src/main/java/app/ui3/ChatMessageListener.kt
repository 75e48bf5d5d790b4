package app.ui3

import com.dalveren.foody.driver.im.business.network.bff.models.ConvInfo

/**
 * The chat screen's header: told of the conversation's info and of the order it belongs to.
 */
interface ChatMessageListener {
    fun bindConvInfo(convInfo: ConvInfo)

    fun onOrderStatusChanged(status: Int, orderCode: String)
}
