package render;

/** Stand-in for the preview renderer's draw callback type. */
public interface RenderCallback {
}
