/*
 * Plain conversation record without Gson names; bizId defaults to 1 and lastClearTime to 0.
 */
package jo

import com.dalveren.foody.driver.im.business.network.bff.models.ConvInfo

data class ConversationInfo(
    val bizId: Int = 1,
    val conversationId: String = "",
    val readOnly: Boolean = false,
    val convInfo: ConvInfo? = null,
    val lastClearTime: Long = 0
)
