/*
 * Supplies fixed log text reporting that no preferred preview size was found.
 */
package com.dalveren.foody.camera.impl

internal object SetPreferPreviewNotFound : () -> String {
    override fun invoke() = "setPreferPreviewAndPicture() >>> can't find prefer size"

}
