package render;

/**
 * Stand-in for the camera SDK's preview renderer type (the renderer itself, a GL engine, is not
 * rebuilt): what the camera view hands the publisher as the surface frames are drawn on.
 */
public interface Renderer {
}
