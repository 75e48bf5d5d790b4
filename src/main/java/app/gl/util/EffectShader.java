package app.gl.util;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A linked shader program, shared by source: create and compile hand back the cached program for a
 * vertex and fragment source that were built before on this GL context. releaseAll deletes every
 * cached program (call it when the context goes away).
 */
public final class EffectShader {
    private static final Map<String, EffectShader> CACHE = new HashMap<>();

    private final String key;
    private int programId;
    private int refCount = 1;

    private EffectShader(String key, int programId) {
        this.key = key;
        this.programId = programId;
    }

    /** The program for the two sources, built when not cached yet; null when it cannot be built. */
    public static synchronized EffectShader create(String vertexSource, String fragmentSource) {
        String key = vertexSource + '\u0000' + fragmentSource;
        EffectShader shader = CACHE.get(key);
        if (shader != null) {
            shader.refCount++;
            return shader;
        }
        int programId = GlUtil.createProgram(vertexSource, fragmentSource);
        if (programId == 0) {
            return null;
        }
        shader = new EffectShader(key, programId);
        CACHE.put(key, shader);
        return shader;
    }

    /** Builds the program ahead of its first use. */
    public static EffectShader compile(String vertexSource, String fragmentSource) {
        return create(vertexSource, fragmentSource);
    }

    public static synchronized void releaseAll() {
        for (EffectShader shader : new ArrayList<>(CACHE.values())) {
            shader.refCount = 1;
            shader.release();
        }
        CACHE.clear();
    }

    public int getProgramId() {
        return programId;
    }

    public void begin() {
        GLES20.glUseProgram(programId);
    }

    public void end() {
        GLES20.glUseProgram(0);
    }

    public int attribLocation(String name) {
        return GLES20.glGetAttribLocation(programId, name);
    }

    public int uniformLocation(String name) {
        return GLES20.glGetUniformLocation(programId, name);
    }

    public void release() {
        synchronized (EffectShader.class) {
            if (--refCount > 0) {
                return;
            }
            if (CACHE.get(key) == this) {
                CACHE.remove(key);
            }
        }
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }
}
