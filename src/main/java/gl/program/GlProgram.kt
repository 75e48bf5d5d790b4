/*
 * Compiles and links GLES 2.0 shader programs and holds a program handle for subclasses that bind
 * mesh data and draw. createProgram compiles the fragment shader, then the vertex shader, then
 * links both; if any step fails it deletes every GL object made so far and throws
 * RuntimeException. Subclasses override the empty bind hooks, and release deletes the program at
 * most once.
 */
package gl.program

import android.opengl.GLES20
import com.otaliastudios.opengl.program.GlProgramLocation
import gl.core.checkError
import graphics.mesh.MeshBase

/**
 *  GLES 程序操作
 *  @property programId  编译成功后获得的程序句柄
 *  @property deleteOnRelease 释放时是否需要删除程序
 */
abstract class GlProgram(val programId: Int, val deleteOnRelease: Boolean) {

    /**
     * Set by release once the program is deleted, so a second release call does not delete the
     * handle again.
     */
    var released = false

    companion object {

        /** Create a program using a vertex shader and fragment shader. */
        @JvmStatic
        fun createProgram(vertexSource: String, fragmentSource: String): Int {
            val pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
            if (pixelShader == 0) {
                throw RuntimeException("Could not load fragment shader")
            }
            // loadShader throws on a compile failure, so the fragment shader created above is
            // deleted here before the exception is rethrown.
            val vertexShader = try {
                loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
            } catch (e: RuntimeException) {
                GLES20.glDeleteShader(pixelShader)
                throw e
            }
            if (vertexShader == 0) {
                GLES20.glDeleteShader(pixelShader)
                throw RuntimeException("Could not load vertex shader")
            }
            val program = GLES20.glCreateProgram()
            checkError("glCreateProgram")
            if (program == 0) {
                GLES20.glDeleteShader(vertexShader)
                GLES20.glDeleteShader(pixelShader)
                throw RuntimeException("Could not create program")
            }
            GLES20.glAttachShader(program, vertexShader)
            checkError("glAttachShader")
            GLES20.glAttachShader(program, pixelShader)
            checkError("glAttachShader")
            GLES20.glLinkProgram(program)
            // Shaders may be deleted right after linking, because GL only marks attached shaders
            // for deletion and the linked program keeps working.
            GLES20.glDeleteShader(vertexShader)
            GLES20.glDeleteShader(pixelShader)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            // The info log is read before glDeleteProgram, since the program object it belongs to
            // is gone afterwards.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                val error = "Could not link program: " + GLES20.glGetProgramInfoLog(program)
                GLES20.glDeleteProgram(program)
                throw RuntimeException(error)
            }
            return program
        }

        /** Loads a shader of the specified type from the provided string. */
        fun loadShader(shaderType: Int, source: String): Int {
            val shader = GLES20.glCreateShader(shaderType)
            checkError("glCreateShader type=$shaderType")
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compiled = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
            // The shader is deleted before throwing, so a failed compile leaves no shader object
            // behind; the message carries the shader type and the full source.
            if (compiled[0] == GLES20.GL_FALSE) {
                val error = "Could not compile shader $shaderType: ${GLES20.glGetShaderInfoLog(shader)} source: $source"
                GLES20.glDeleteShader(shader)
                throw RuntimeException(error)
            }
            return shader
        }

    }

    /**
     * Empty hook for subclasses; the base class binds nothing.
     */
    open fun onBind(mesh: MeshBase) {
    }

    open fun onBindData(mesh: MeshBase, data: FloatArray) {
    }

    open fun draw(mesh: MeshBase) {
        mesh.draw()
    }

    /** 根据属性名称从GL程序获取位置对象，生成属性赋值对象 */
    fun getAttribLocation(name: String): GlProgramLocation {
        return GlProgramLocation.c.a(programId, name)
    }

    /** 根据属性名称从GL程序获取位置对象, 生成属性赋值对象 */
    fun getUniformLocation(name: String): GlProgramLocation {
        return GlProgramLocation.c.b(programId, name)
    }

    /** 释放 GL程序 */
    open fun release() {
        // When deleteOnRelease is false nothing is deleted and released stays false, so the owner
        // of the handle must delete it.
        if (!released && deleteOnRelease) {
            GLES20.glDeleteProgram(programId)
            released = true
        }
    }

}
