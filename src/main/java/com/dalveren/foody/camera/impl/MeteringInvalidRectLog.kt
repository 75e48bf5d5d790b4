/*
 * Defers a message reporting a rejected metering rect together with its weight.
 */
package com.dalveren.foody.camera.impl

import android.graphics.Rect

internal val MeteringInvalidRectLog: (Rect, Int) -> (() -> String) = { rect, weight ->
    { "meteringImpl() >>> invalid rect:$rect, weight:$weight" }
}
