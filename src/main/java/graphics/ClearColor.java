package graphics;

/**
 * How a video frame is cleared before its layers are drawn; VideoConfig carries it to the encoder.
 */
public enum ClearColor {
    DEFAULT
}
