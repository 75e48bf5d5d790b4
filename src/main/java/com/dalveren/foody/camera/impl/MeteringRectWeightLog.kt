/*
 * Defers a message recording the metering rect and weight in use.
 */
package com.dalveren.foody.camera.impl

import android.graphics.Rect

internal val MeteringRectWeightLog: (Rect, Int) -> (() -> String) = { rect, weight ->
    { "meteringImpl() >>> rect:$rect, weight:$weight" }
}
