/*
 * Builds a centered quad sized in camera pixels and feeds it to two vertex attributes from one
 * interleaved buffer. link resolves both locations and derives a width and height from the camera
 * size, screen size, scaleMode and offset. It writes corners at plus or minus half that size into
 * one of two template arrays and copies the result into a direct native-order FloatBuffer. apply
 * then points and enables both attributes each frame, and unbind disables them.
 */
package app.gl.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class UvPosAttribute extends ShaderVariable<FloatBuffer> {
    public String uvName;

    public int uvLocation;

    public boolean flipped;

    public int scaleMode;

    /**
     * Added to both camera dimensions only when scaleMode is neither 0 nor 2.
     */
    public int offset = 0;

    /**
     * Holds five floats per vertex, in the order bottom-left, bottom-right, top-left, top-right;
     * link overwrites each x and y in place.
     */
    public float vertexData[] = {
            //-- 【x】 -- -- 【y】 -- -- 【z】 -- -- 【uv_u】 -- -- 【uv_v】 --
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
    };

    /**
     * Holds the same corners as vertexData, with v inverted.
     */
    public float flippedVertexData[] = {
            //-- 【x】 -- -- 【y】 -- -- 【z】 -- -- 【uv_u】 -- -- 【uv_v】 --
            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 0.0f,
    };

    public UvPosAttribute(String name, String uvName, boolean flipped) {
        this(name, uvName, flipped, 0);
    }

    public UvPosAttribute(String name, String uvName, boolean flipped, int scaleMode) {
        super(name, null);
        this.uvName = uvName;
        this.flipped = flipped;
        this.scaleMode = scaleMode;
    }

    public UvPosAttribute(
            String name,
            String uvName,
            boolean flipped,
            int scaleMode,
            int offset
    ) {
        super(name, null);
        this.uvName = uvName;
        this.flipped = flipped;
        this.scaleMode = scaleMode;
        this.offset = offset;
    }

    @Override
    public void unbind() {
        GLES20.glDisableVertexAttribArray(location);
        GLES20.glDisableVertexAttribArray(uvLocation);
    }

    @Override
    public int link(
            int shaderId,
            int screenWidth,
            int screenHeight,
            int cameraWidth,
            int cameraHeight,
            int cameraRotation,
            boolean reuseTexture
    ) {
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

        int w = cameraWidth + offset;
        int h = cameraHeight + offset;

        // modes 0 and 2 match the camera size to the screen aspect ratio, any other mode adds the offset
        switch (scaleMode) {
            case 0: {
                w = cameraWidth;
                h = cameraHeight;
                // Mode 0 shrinks one camera side to fit the screen aspect. A 1920x1080 camera on a
                // 1080x1920 screen compares 1.78 with 0.5625, so w becomes 0.5625*1080, truncated
                // to 607, and h stays 1080.
                if ((1.0f * cameraWidth / cameraHeight) > (1.0f * screenWidth / screenHeight)) {
                    w = (int) ((1.0f * screenWidth / screenHeight) * cameraHeight);
                } else {
                    h = (int) (cameraWidth / (1.0f * screenWidth / screenHeight));
                }
                break;
            }
            // Mode 1 keeps the offset sizes: a 1280x720 camera with offset 10 gives 1290x730.
            case 1: {
                break;
            }
            // Mode 2 grows the other side instead: the same 1920x1080 camera on a 1080x1920 screen
            // keeps w at 1920 and makes h 1920/0.5625, truncated to 3413.
            case 2: {
                w = cameraWidth;
                h = cameraHeight;
                if ((1.0f * cameraWidth / cameraHeight) > (1.0f * screenWidth / screenHeight)) {
                    h = (int) (cameraWidth / (1.0f * screenWidth / screenHeight));
                } else {
                    w = (int) ((1.0f * screenWidth / screenHeight) * cameraHeight);
                }
                break;
            }
        }

        // Integer division halves w and h before the result becomes a float, so an odd size loses
        // half a pixel: w of 607 puts the corners at -303 and 303.
        data[0] = -w / 2;                //-- 【x】 --
        data[1] = -h / 2;            //-- 【y】 --

        data[5] = w / 2;                //-- 【x】 --
        data[6] = -h / 2;            //-- 【y】 --

        data[10] = -w / 2;           //-- 【x】 --
        data[11] = h / 2;                    //-- 【y】 --

        data[15] = w / 2;            //-- 【x】 --
        data[16] = h / 2;            //-- 【y】 --

        // Allocates four bytes per float, in native byte order, for a client-side vertex array.
        value = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        value.put(data).position(0);
        return 0;
    }

    @Override
    public void apply(SurfaceTexture texture, long timestamp) {
        value.position(0);
        // The stride of 20 bytes is five floats. The attribute named by uvName gets the first
        // three floats of each vertex, and the one named by name gets the two floats starting at
        // position 3.
        GLES20.glVertexAttribPointer(uvLocation, 3, GLES20.GL_FLOAT, false, 20, value);
        GLES20.glEnableVertexAttribArray(uvLocation);
        value.position(3);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 20, value);
        GLES20.glEnableVertexAttribArray(location);
    }

    @NonNull
    @Override
    public String toString() {
        return "SSZAttributeUVPos " + name;
    }
}
