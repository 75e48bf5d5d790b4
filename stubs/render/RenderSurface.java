package render;

/** Stand-in for the preview renderer's output surface type (the frame renderer it draws into). */
public interface RenderSurface {
}
