/*
 * Gson-mapped record of one action entry: ids, text, image lists, several URL and path strings,
 * counts, a nested IdInfo and RichContent, and an unread flag. Equality, hashing and the debug
 * string are written by hand over all 24 properties, so adding a property means updating equals,
 * hashCode and toString together, or equal objects may hash differently.
 */
package app.action3

import com.dalveren.foody.driver.ar.response.RichContent
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * that Gson can use, and keys missing from the JSON keep these defaults. unread has no
 * SerializedName, so Gson maps it under the key unread.
 */
class ActionContentV2(
    @SerializedName("action_id")
    val actionId: Long = 0,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("action_redirect_type")
    val redirectType: Int = 0,
    @SerializedName("images")
    val images: List<String>? = null,
    @SerializedName("createtime")
    val createTime: Int = 0,
    @SerializedName("action_type")
    val actionType: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("item_count")
    val itemCount: Int = 0,
    @SerializedName("id_info")
    val idInfo: IdInfo? = null,
    @SerializedName("action_redirect_url")
    val redirectUrl: String = "",
    @SerializedName("action_cate")
    val actionCate: Int = 0,
    @SerializedName("action_app_path")
    val appPath: String = "",
    @SerializedName("action_reactnative_path")
    val reactNativePath: String = "",
    @SerializedName("groupid")
    val groupId: Long = 0,
    @SerializedName("grouped_count")
    val groupedCount: Int = 0,
    @SerializedName("avatar_image")
    val avatarImage: String = "",
    @SerializedName("apprl")
    val appUrl: String = "",
    @SerializedName("trace_id")
    val traceId: String = "",
    @SerializedName("rich_images")
    val richImages: List<String>? = null,
    @SerializedName("pc_redirect_url")
    val pcRedirectUrl: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("ar_big_banner")
    val arBigBanner: String = "",
    @SerializedName("rich_contents")
    val richContents: RichContent? = null,
    val unread: Boolean = true,
) {

    // Compares all 24 properties in declaration order and returns at the first difference; lists
    // compare by content, and IdInfo, being a data class, compares field by field.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionContentV2) return false

        if (actionId != other.actionId) return false
        if (content != other.content) return false
        if (redirectType != other.redirectType) return false
        if (images != other.images) return false
        if (createTime != other.createTime) return false
        if (actionType != other.actionType) return false
        if (title != other.title) return false
        if (itemCount != other.itemCount) return false
        if (idInfo != other.idInfo) return false
        if (redirectUrl != other.redirectUrl) return false
        if (actionCate != other.actionCate) return false
        if (appPath != other.appPath) return false
        if (reactNativePath != other.reactNativePath) return false
        if (groupId != other.groupId) return false
        if (groupedCount != other.groupedCount) return false
        if (avatarImage != other.avatarImage) return false
        if (appUrl != other.appUrl) return false
        if (traceId != other.traceId) return false
        if (richImages != other.richImages) return false
        if (pcRedirectUrl != other.pcRedirectUrl) return false
        if (status != other.status) return false
        if (arBigBanner != other.arBigBanner) return false
        if (richContents != other.richContents) return false
        // unread is part of equality, so the same entry before and after being marked read counts
        // as two different values.
        if (unread != other.unread) return false

        return true
    }

    // Standard 31-multiplier fold over the same properties equals checks, in the same order: Int
    // fields are added directly, Longs go through Long.hashCode, nulls count as 0 and the Boolean
    // as 1 or 0. Int overflow wraps silently. Example: actionId 5 and content "" give 31*5 + 0 =
    // 155 after the second step.
    override fun hashCode(): Int {
        var result = actionId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + redirectType
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + createTime
        result = 31 * result + actionType
        result = 31 * result + title.hashCode()
        result = 31 * result + itemCount
        result = 31 * result + (idInfo?.hashCode() ?: 0)
        result = 31 * result + redirectUrl.hashCode()
        result = 31 * result + actionCate
        result = 31 * result + appPath.hashCode()
        result = 31 * result + reactNativePath.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupedCount
        result = 31 * result + avatarImage.hashCode()
        result = 31 * result + appUrl.hashCode()
        result = 31 * result + traceId.hashCode()
        result = 31 * result + (richImages?.hashCode() ?: 0)
        result = 31 * result + pcRedirectUrl.hashCode()
        result = 31 * result + status
        result = 31 * result + arBigBanner.hashCode()
        result = 31 * result + (richContents?.hashCode() ?: 0)
        result = 31 * result + (if (unread) 1 else 0)
        return result
    }

    // Labels are snake_case but do not always match the JSON keys: createtime prints as
    // create_time, groupid as group_id and unread as isUnRead, so the output is for reading, not
    // for parsing.
    override fun toString(): String {
        return "ActionContentV2(action_id=$actionId, content=$content, " +
                "action_redirect_type=$redirectType, images=$images, " +
                "create_time=$createTime, action_type=$actionType, " +
                "title=$title, item_count=$itemCount, " +
                "id_info=$idInfo, action_redirect_url=$redirectUrl, " +
                "action_cate=$actionCate, action_app_path=$appPath, " +
                "action_reactnative_path=$reactNativePath, group_id=$groupId, " +
                "grouped_count=$groupedCount, avatar_image=$avatarImage, " +
                "apprl=$appUrl, trace_id=$traceId, rich_images=$richImages, " +
                "pc_redirect_url=$pcRedirectUrl, status=$status, " +
                "ar_big_banner=$arBigBanner, rich_contents=$richContents, " +
                "isUnRead=$unread)"
    }


}
