package app.action2

import android.util.Base64
import app.action3.ActionContentV2

// content and title arrive Base64-encoded and are stored decoded
fun ActionContentV2.toActionModel(
    language: String,
): ActionContentEntity {
    // Base64.decode throws IllegalArgumentException on malformed input, so a bad title or content
    // fails the whole mapping. The bytes become a String in the platform default charset, UTF-8 on
    // Android. rich_thumbnail starts null with need_refresh true.
    return ActionContentEntity(
        action_id = actionId,
        content = String(
            Base64.decode(
                content.toByteArray(),
                Base64.DEFAULT
            )
        ),
        redirect_type = redirectType,
        images = images,
        createtime = createTime,
        action_type = actionType,
        title = String(
            Base64.decode(
                title.toByteArray(),
                Base64.DEFAULT
            )
        ),
        item_count = itemCount,
        id_info = idInfo,
        redirect_url = redirectUrl,
        action_cate = actionCate,
        app_path = appPath,
        react_native_path = reactNativePath,
        group_id = groupId,
        grouped_count = groupedCount,
        avatar_image = avatarImage,
        app_deeplink_uri = appUrl,
        trace_id = traceId,
        rich_images = richImages,
        pc_redirect_url = pcRedirectUrl,
        status = status,
        rich_thumbnail = null,
        need_refresh = true,
        user_id = language
    )
}
