/*
 * Maps a ConfirmDialogInfo to one of the CommonDialog builder variants, chosen by its integer
 * dialogType, and fills in whatever title, message, highlight text, icon or picture that variant
 * takes. getIconRes turns the iconType integer into a drawable resource for the variants that show
 * an icon. Callers get back an unbuilt builder, or null for an unknown type, and must finish and
 * show it themselves.
 */
package app.dialog3

import vn.foody.delivery.R
import com.dalveren.foody.driver.widgets.CommonDialog
import dialog.ConfirmDialogInfo

object DialogCreator {
    /**
     * dialogType 0 to 6 each pick one builder; any other value, including null, falls to the else
     * branch and returns null, so callers must handle a missing dialog.
     */
    fun createDialog(dialogInfo: ConfirmDialogInfo): CommonDialog.Builder? {
        return when (dialogInfo.dialogType) {
            0 -> {
                val builder = CommonDialog.Builder.IconMessageBuilder().message(
                    dialogInfo.content,
                    dialogInfo.highLightContent
                )
                    .icon(getIconRes(dialogInfo.iconType))

                builder
            }
            1 -> {
                CommonDialog.Builder.TitleMessageBuilder()
                    .title(
                        dialogInfo.title
                    )
                    .message(
                        dialogInfo.content,
                        dialogInfo.highLightContent
                    )
            }

            2 -> {
                CommonDialog.Builder.IconTitleMessageBuilder().title(
                    dialogInfo.title
                )
                    .message(
                        dialogInfo.content,
                        dialogInfo.highLightContent
                    )
                    .icon(getIconRes(dialogInfo.iconType))
            }
            // Type 3 puts content, not title, into the title slot together with the highlight
            // text, so a title-only dialog is driven by the content field.
            3 -> {
                CommonDialog.Builder.TitleBuilder().title(
                    dialogInfo.content,
                    dialogInfo.highLightContent
                )
            }
            // Type 4 treats the title field as the version string and the content as the update
            // notes.
            4 -> {
                CommonDialog.Builder.UpdateBuilder().version(
                    dialogInfo.title
                ).updateContent(
                    dialogInfo.content,
                    dialogInfo.highLightContent
                )
            }
            5 -> {
                // The picture setting is built only when extraData is non-null; otherwise
                // pictureSetting is never called on the builder.
                val pic = dialogInfo.extraData?.let { CommonDialog.PictureSetting.extraPictureSetting(it) }
                CommonDialog.Builder.ImgTitleMessageBuilder()
                        .title(dialogInfo.title)
                        .message(dialogInfo.content)
                        .apply {
                            pic?.let {
                                pictureSetting(it)
                            }
                        }
            }
            6 -> {
                CommonDialog.Builder.IconTitleBuilder()
                        .title(dialogInfo.title).icon(getIconRes(dialogInfo.iconType))
            }
            else -> null
        }
    }

    
    /**
     * iconType 0 to 3 map to the four dialog drawables; null or any other value returns 0, which
     * Android treats as no resource.
     */
    fun getIconRes(iconType: Int?): Int {
        return when (iconType) {
            0 -> R.drawable.dialog_icon_notification// 通知提示
            1 -> R.drawable.dialog_icon_warn// 感叹号
            2 -> R.drawable.dialog_icon_success// 成功
            3 -> R.drawable.dialog_icon_error// 叉
            else -> 0
        }
    }
}
