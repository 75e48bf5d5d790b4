/*
 * Builds the debug text for a tap-area calculation when invoked. The text holds the raw tap point,
 * the view size and both ratios, in that order. It fits the lazy () -> String message form that
 * the LogManager calls in this package take.
 */
package com.dalveren.foody.camera.impl

private class CameraServiceCalculateTapArea1(private val x: Float,
                                             private val y: Float,
                                             private val width: Int,
                                             private val height: Int,
                                             private val xRatio: Float,
                                             private val yRatio: Float) : () -> String {

    override fun invoke(): String {
        return "calculateTapArea() >>> x,y:[$x $y]" +
                " width,height:[$width $height]" +
                " xRatio,yRatio:[$xRatio $yRatio]"
    }
}
