/*
 * Holds a float width and height, 1 by 1 by default, that callers read and overwrite in place,
 * with an exact-equality check and a text form.
 */
package animation2;

/**
 * A mutable width and height pair.
 */
public class Size2 {

    public Size2() {
        this(1, 1);
    }

    public Size2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float width;
    public float height;

    /**
     * Exact float comparison with no tolerance; a NaN dimension never matches.
     */
    public boolean matches(float width, float height) {
        return this.width == width && this.height == height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Example: width 2 and height 3 give "2.0x3.0".
        return getWidth() + "x" + getHeight();
    }
}
