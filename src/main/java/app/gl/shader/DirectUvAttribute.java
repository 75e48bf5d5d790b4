/*
 * Feeds a quad of four vertices to two vertex attributes from one interleaved buffer. The
 * constructor turns an eight-float rect into four corner fractions. link resolves both attribute
 * locations, scales the corners by the camera width and height into one of the two template
 * arrays, and copies that array into a direct native-order FloatBuffer. apply points both
 * attributes at the buffer and enables them, and unbind disables them again.
 */
package app.gl.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.dalveren.sz.math.SSZVector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class DirectUvAttribute extends ShaderVariable<FloatBuffer> {

    public String uvName;

    public int uvLocation;

    public boolean flipped;

    /**
     * Holds five floats per vertex, in the order bottom-left, bottom-right, top-left, top-right;
     * link overwrites each x and y in place, so the array keeps the last layout written to it.
     */
    public float vertexData[] = {
            //-- 【x】 -- -- 【y】 -- -- 【z】 -- -- 【uv_u】 -- -- 【uv_v】 --
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
    };

    /**
     * Holds the same corners as vertexData, with the v coordinate inverted top to bottom.
     */
    public float flippedVertexData[] = {
            //-- 【x】 -- -- 【y】 -- -- 【z】 -- -- 【uv_u】 -- -- 【uv_v】 --
            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 0.0f,
    };

    /**
     * rect must hold at least eight floats, read as x,y pairs for corners 0 to 3; a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public DirectUvAttribute(String name, String uvName, boolean flipped, float[] rect) {
        super(name, null);
        this.uvName = uvName;
        this.flipped = flipped;
        corner0 = new SSZVector2(rect[0], rect[1]);
        corner1 = new SSZVector2(rect[2], rect[3]);
        corner2 = new SSZVector2(rect[4], rect[5]);
        corner3 = new SSZVector2(rect[6], rect[7]);
    }

    @Override
    public void unbind() {
        GLES20.glDisableVertexAttribArray(location);
        GLES20.glDisableVertexAttribArray(uvLocation);
    }

    @Override
    public int link(int shaderId, int screenWidth, int screenHeight, int cameraWidth, int cameraHeight, int cameraRotation, boolean reuseTexture) {

        location = GLES20.glGetAttribLocation(shaderId, name);
        uvLocation = GLES20.glGetAttribLocation(shaderId, uvName);

        float[] data;

        // When flipped is true, the unflipped vertexData is filled; otherwise flippedVertexData is
        // filled.
        if (flipped) {
            data = vertexData;
        } else {
            data = flippedVertexData;
        }

        // Corner fractions become camera pixel coordinates: corner (0.5, -0.5) on a 1280x720
        // camera gives x 640 and y -360, while the z and uv entries stay as in the template.
        data[0] = cameraWidth * corner0.x;                //-- 【x】 --
        data[1] = cameraHeight * corner0.y;            //-- 【y】 --

        data[5] = cameraWidth * corner1.x;                //-- 【x】 --
        data[6] = cameraHeight * corner1.y;            //-- 【y】 --

        data[10] = cameraWidth * corner2.x;           //-- 【x】 --
        data[11] = cameraHeight * corner2.y;                    //-- 【y】 --

        data[15] = cameraWidth * corner3.x;            //-- 【x】 --
        data[16] = cameraHeight * corner3.y;            //-- 【y】 --

        // Allocates four bytes per float, in native byte order, for a client-side vertex array.
        value = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        value.put(data).position(0);

        return 0;
    }

    @Override
    public void apply(SurfaceTexture texture, long timestamp) {
        value.position(0);
        // The stride of 20 bytes is five floats. The attribute named by uvName reads the first
        // three floats of each vertex, and the one named by name reads the two floats after them,
        // starting from position 3.
        GLES20.glVertexAttribPointer(uvLocation, 3, GLES20.GL_FLOAT, false, 20, value);
        GLES20.glEnableVertexAttribArray(uvLocation);
        value.position(3);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 20, value);
        GLES20.glEnableVertexAttribArray(location);
    }

    @NonNull
    @Override
    public String toString() {
        return "SSZAttributeDirectUVPos " + name;
    }

    public final SSZVector2 corner0;

    public final SSZVector2 corner1;

    public final SSZVector2 corner2;

    public final SSZVector2 corner3;

}
