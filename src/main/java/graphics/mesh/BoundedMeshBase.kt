/*
 * Adds bounds computation to meshes whose vertices are x, y pairs.
 */
package graphics.mesh

import android.graphics.RectF

abstract class BoundedMeshBase : MeshBase()
{
    final override val componentCount = 2


    fun fillBounds(bounds: RectF) {
        var maxX = -Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var i = 0
        while (buffer.hasRemaining()) {
            val value = buffer.get()
            if (i % 2 == 0) {
                minX = Math.min(minX, value)
                maxX = Math.max(maxX, value)
            } else {
                maxY = Math.max(maxY, value)
                minY = Math.min(minY, value)
            }
            i++
        }
        // The loop moved the buffer position to its limit, so it is reset for later reads.
        buffer.rewind()
        // Calls RectF.set(left, top, right, bottom) with top as the largest y. The quad corners
        // give (-1, 1, 1, -1).
        bounds[minX, maxY, maxX] = minY
    }
}
