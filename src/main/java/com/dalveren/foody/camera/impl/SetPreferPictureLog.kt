/*
 * Builds deferred log text that compares the requested picture width and height with the size
 * actually chosen, showing each one as [width * height].
 */
package com.dalveren.foody.camera.impl

import android.util.Size

internal class SetPreferPictureLog(
    private val preferWidth: Int,
    private val preferHeight: Int,
    private val actualSize: Size
) : () -> String {
    override fun invoke(): String {
        return "setPreferPreviewAndPicture() >>> prefer.picture:[$preferWidth * $preferHeight] actual:[${actualSize.width} * ${actualSize.height}]"
    }
}
