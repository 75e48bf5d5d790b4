package texture;

import egl.EglManager;

/**
 * Stand-in for the live-push engine's camera texture (a renderer, not rebuilt): a named texture on
 * a context handle, with no GL texture behind it.
 */
public class TextureManager {
    public final String name;
    public final EglManager.ContextHandle context;
    public boolean released;

    private TextureManager(String name, EglManager.ContextHandle context) {
        this.name = name;
        this.context = context;
    }

    public static TextureManager create(String name, EglManager.ContextHandle context) {
        return new TextureManager(name, context);
    }

    public void release() {
        released = true;
    }
}
