/*
 * Request body listing conversation ids grouped per business, plus flags asking for unread data
 * and business conversation info.
 */
package jo

import com.google.gson.annotations.SerializedName

data class ConversationIdsRequest(
    @SerializedName("biz_convs")
    val conversations: List<Conversations> = listOf(),
    @SerializedName("need_unread_info")
    val needUnreadInfo: Boolean = false,
    @SerializedName("need_biz_conv_info")
    val needBizConvInfo: Boolean = false,
    @SerializedName("biz_conv_info_option")
    val convInfoOption: ConvInfoOption = ConvInfoOption()
)
