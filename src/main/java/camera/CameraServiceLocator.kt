/*
 * Resolves the camera service by loading all implementations and picking the one tagged
 * "CameraService".
 */
package camera

import app.services.SpearServiceLoader
import com.dalveren.foody.camera.service.ICameraService

object CameraServiceLocator {

    /**
     * Recomputed on each read, and null when no implementation carries the tag.
     */
    val cameraService: ICameraService?
        get() = findByTag(
            SpearServiceLoader.loadImpls(ICameraService::class.java),
            "CameraService"
        )

    /**
     * The first match wins; a null list or no match gives null.
     */
    fun findByTag(list: List<ICameraService>?, tag: String): ICameraService? {
        return list?.firstOrNull { it.tag == tag }
    }
}
