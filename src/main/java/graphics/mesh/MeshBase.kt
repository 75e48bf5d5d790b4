/*
 * Base for drawable float vertex buffers that derives vertex count and byte stride from the
 * component count.
 */
package graphics.mesh

import graphics.gl.GlDrawable
import graphics.gl.coordinates
import java.nio.FloatBuffer

abstract class MeshBase : GlDrawable()
{
    abstract         val buffer         : FloatBuffer
    abstract         val componentCount : Int
    abstract         fun draw()
    /**
     * For example, 8 floats with 2 components give 4 vertices and an 8-byte stride, since each
     * float takes 4 bytes.
     */
    open             val vertexCount    get() = buffer.limit() / componentCount
    open             val byteStride     get() = componentCount * 4
                     var mode           = 0
                         private set
                     val coords         = coordinates.clone()
}
