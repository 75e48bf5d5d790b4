/*
 * Suspending wrapper that passes the path to AlbumHelper.savePicToAlbum and returns its Boolean
 * result unchanged.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.android.base.common.AlbumHelper

internal class SavePictureToAlbum(
    private val path: String
): suspend () -> Boolean {

    override suspend operator fun invoke(): Boolean {
        return AlbumHelper.savePicToAlbum(path)
    }
}
