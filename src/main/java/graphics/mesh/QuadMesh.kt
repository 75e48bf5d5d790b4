/*
 * Draws a quad spanning -1 to 1 on both axes as one triangle strip.
 */
package graphics.mesh

import android.opengl.GLES20
import app.buffers.floatBufferOf
import graphics.gl.checkGlError
import java.nio.FloatBuffer

open class QuadMesh : BoundedMeshBase()
{
    override var buffer: FloatBuffer = floatBufferOf(*QUAD_VERTICES.clone())
    override fun draw()
    {
        checkGlError("glDrawArrays start")
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount)
        checkGlError("glDrawArrays end")
    }
    companion  object
    {
        // The corners run bottom-left, bottom-right, top-left, top-right, so the strip forms two
        // triangles from four vertices.
        val QUAD_VERTICES = floatArrayOf(-1f, -1f, +1f, -1f, -1f, +1f, +1f, +1f)
    }
}
