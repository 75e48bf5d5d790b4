package app.action2

import android.util.Base64
import app.action3.ActionContentV2

// content and title arrive Base64-encoded and are stored decoded
fun ActionContentV2.toActionModel(
    language: String,
): ActionContentEntity {
    // Base64.decode throws IllegalArgumentException on malformed input, so a bad title or content
    // fails the whole mapping. The bytes become a String in the platform default charset, UTF-8 on
    // Android. richContents starts null and the row starts unread.
    return ActionContentEntity(
        actionId = actionId,
        content = String(
            Base64.decode(
                content.toByteArray(),
                Base64.DEFAULT
            )
        ),
        actionRedirectType = redirectType,
        images = images,
        createTime = createTime,
        actionType = actionType,
        title = String(
            Base64.decode(
                title.toByteArray(),
                Base64.DEFAULT
            )
        ),
        itemCount = itemCount,
        idInfo = idInfo,
        actionRedirectUrl = redirectUrl,
        actionCate = actionCate,
        actionAppPath = appPath,
        actionReactnativePath = reactNativePath,
        groupId = groupId,
        groupedCount = groupedCount,
        avatarImage = avatarImage,
        apprl = appUrl,
        traceId = traceId,
        richImages = richImages,
        pcRedirectUrl = pcRedirectUrl,
        status = status,
        richContents = null,
        isUnRead = true,
        language = language
    )
}
