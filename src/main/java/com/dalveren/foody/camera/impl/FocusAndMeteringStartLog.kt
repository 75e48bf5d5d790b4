/*
 * Supplies a fixed, parameterless log message announcing the start of focusing.
 */
package com.dalveren.foody.camera.impl

internal val FocusAndMeteringStartLog: () -> String = {
           "focusAndMeteringImpl() >>> start focus"
}
