package graphics;

/**
 * How a video frame is cleared before its layers are drawn; VideoConfig carries it to the encoder.
 */
public enum ClearColor {
    DEFAULT(0f, 0f, 0f, 1f);

    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    ClearColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
