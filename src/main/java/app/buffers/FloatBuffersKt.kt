/*
 * Creates direct, native-order float buffers. They are either empty and sized by a count, or
 * filled from floats and flipped so they are ready to read.
 */
package app.buffers

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

fun allocateFloatBuffer(count: Int): FloatBuffer {
    val floatBuffer = ByteBuffer.allocateDirect(count * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
    floatBuffer.limit(floatBuffer.capacity())
    return floatBuffer
}

fun floatBufferOf(vararg values: Float): FloatBuffer {
    return values.copyOf().toFloatBuffer()
}

fun FloatArray.toFloatBuffer(): FloatBuffer {
    val buffer = ByteBuffer.allocateDirect(this.size * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(this)
    // Put left the position after the last value, and flip sets the limit there and rewinds the
    // position to zero.
    buffer.flip()
    return buffer
}
