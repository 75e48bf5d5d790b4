/*
 * Stateless singleton giving the fixed log text for switching width and height.
 */
package com.dalveren.foody.camera.impl

private object CameraServiceCalculateTapArea3 : () -> String {

    override fun invoke(): String {
        return "calculateTapArea() >>> switch w/h"
    }
}
