package frame;

/**
 * Stand-in for the camera SDK's frame type: only its format handle (the GL context a renderer
 * draws frames with) and the default orientation are named.
 */
public final class Frame {
    public static final int DEFAULT = 0;

    private Frame() {
    }

    public interface Format {
    }
}
