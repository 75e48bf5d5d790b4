/*
 * Supplies a fixed message stating that the camera lacks metering support.
 */
package com.dalveren.foody.camera.impl

internal val MeteringUnsupportedLog: () -> String = {
    "meteringImpl() >>> camera didn't support metering"
}
