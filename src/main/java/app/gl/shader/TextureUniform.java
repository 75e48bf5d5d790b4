/*
 * Binds a sampler uniform to a texture from one of four sources: a decoded image file, a supplied
 * Bitmap, a newly created external OES texture, or an id handed in later through onTextureUnit for
 * framebuffer or reused textures. apply takes the next unit from the shared static
 * TextureUnitCounter and increments it. unbind clears that unit and decrements the counter, so
 * each apply must be matched by one unbind to keep the counter in step.
 */
package app.gl.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.gl.util.GlUtil;
import app.gl.util.TextureUnitCounter;

public class TextureUniform extends ShaderVariable<Integer> {
    public int textureId;
    public String path;
    public Bitmap bitmap;
    public boolean reuse;
    public boolean framebuffer;
    public boolean oesTexture;
    public int textureUnit;

    public TextureUniform(String name, String path) {
        super(name, 0);
        this.oesTexture = false;
        this.framebuffer = false;
        this.path = path;
        this.bitmap = null;
    }

    public TextureUniform(String name, Bitmap bitmap) {
        super(name, 0);
        this.oesTexture = false;
        this.framebuffer = false;
        this.bitmap = bitmap;
    }

    /**
     * With oes false, the instance is treated as a framebuffer texture whose id arrives through
     * onTextureUnit.
     */
    public TextureUniform(String name, boolean oes) {
        super(name, 0);
        this.oesTexture = oes;
        this.framebuffer = !oes;
    }

    @Override
    public void onTextureUnit(int unit) {
        // The argument is stored as textureId, and only for textures this object does not create
        // itself.
        if (reuse || framebuffer) {
            textureId = unit;
        }
    }

    @Override
    public void unbind() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
        GLES20.glBindTexture(oesTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, 0);
        TextureUnitCounter.count--;
    }

    @Override
    public int link(int shaderId, int screenWidth, int screenHeight, int cameraWidth, int cameraHeight, int cameraRotation, boolean reuseTexture) {
        location = (GLES20.glGetUniformLocation(shaderId, name));
        reuse = reuseTexture;
        // With reuseTexture set, nothing is created, and textureId keeps whatever onTextureUnit
        // gave it.
        if (reuseTexture) {
            //do nothing, it will set by onTextureUnit
        } else if (oesTexture) {
            textureId = GlUtil.createOesTexture();
        } else if (!framebuffer) {
            // The file path is decoded only when no Bitmap was supplied. loadTexture gets true for
            // the decoded file and false for the caller's Bitmap.
            if (bitmap == null && !TextUtils.isEmpty(path)) {
                textureId = GlUtil.loadTexture(BitmapFactory.decodeFile(path), true);
            } else {
                textureId = GlUtil.loadTexture(bitmap, false);
            }
        }
        return textureId;
    }

    @Override
    public void release() {
        // Deletes only textures this object created; framebuffer and reused ids are just dropped
        // by setting the id to -1.
        if (textureId != -1 && !framebuffer && !reuse) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        } else {
            textureId = -1;
        }
    }

    @Override
    public void apply(SurfaceTexture texture, long timestamp) {
        // Units are handed out in apply order: with the counter at 0, the first texture gets
        // GL_TEXTURE0 and sampler value 0, and the next one gets unit 1.
        textureUnit = TextureUnitCounter.count;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
        GLES20.glBindTexture(oesTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(location, textureUnit);
        TextureUnitCounter.count++;
    }

    @NonNull
    @Override
    public String toString() {
        return "SSZUniformTexture:" + name + ",isOes:" + oesTexture + " ,isFbtexture:" + framebuffer + " ,the textureId:" + textureId;
    }

}
