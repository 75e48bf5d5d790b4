/*
 * Supplies a log message, built when invoked, reporting a successful preview texture with the
 * preferred width and height.
 */
package com.dalveren.foody.camera.impl

internal class StartPreviewPreferredSizeLog(
    private val preferWidth: Int,
    private val preferHeight: Int,
) : () -> String {
    override fun invoke(): String {
        return "startPreview() >>> set PreviewTexture success. prefer[$preferWidth * $preferHeight]"
    }
}
