/*
 * Supplies fixed log text reporting that no preferred picture size was found.
 */
package com.dalveren.foody.camera.impl

internal object SetPreferPictureNotFound : () -> String {
    override fun invoke() = "setPreferPreviewAndPicture() >>> can't find prefer size"
}
