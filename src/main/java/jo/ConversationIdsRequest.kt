package jo

import com.google.gson.annotations.SerializedName as c

/**
 * By default no conversations are listed and no unread or conversation info is requested.
 */
data class ConversationIdsRequest(
    @c("biz_convs")
    val conversations: List<Conversations> = listOf(),
    @c("need_unread_info")
    val needUnreadInfo: Boolean = false,
    @c("need_biz_conv_info")
    val needBizConvInfo: Boolean = false,
    @c("biz_conv_info_option")
    val convInfoOption: ConvInfoOption = ConvInfoOption()
)
