package app.gl.util;

/** The next free texture unit, shared by the uniforms that bind textures while a frame draws. */
public final class TextureUnitCounter {
    public static int count = 0;

    private TextureUnitCounter() {
    }
}
