/*
 * Declares a renderer that draws onto a SurfaceHolder of a given size inside a coroutine Job, with
 * a stop callback and release.
 */
package media2

import android.content.Context
import android.view.SurfaceHolder
import app.camera.size.Size2
import kotlinx.coroutines.Job

interface VideoRenderer {
    val header: Size2?
    val footer: Size2?

    fun startDrawing(
        context: Context,
        surfaceHolder: SurfaceHolder,
        surfaceWidth: Int,
        surfaceHeight: Int,
        onStop: () -> Unit
    ): Job

    fun release()
}
