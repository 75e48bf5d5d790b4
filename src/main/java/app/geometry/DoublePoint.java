/*
 * An immutable pair of double coordinates; toString prints them as Point{x=..., y=...}.
 */
package app.geometry;

@SuppressWarnings("unused")
public class DoublePoint {
    public final double x, y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
