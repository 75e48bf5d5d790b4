/*
 * An immutable axis-aligned rectangle of doubles with its center computed once, offering
 * containment and overlap tests.
 */
package app.geometry;

@SuppressWarnings("unused")
public class DoubleRect {
    public final double left, right, top, bottom, centerX, centerY;

    /**
     * Arguments come as left, right, top, bottom and are stored as given, without reordering.
     */
    public DoubleRect(double left, double right, double top, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.centerX = (left + right) / 2;
        this.centerY = (top + bottom) / 2;
    }

    public boolean contains(double x, double y) {
        // Edges count as inside: with left 0 and right 10, x = 10 is contained.
        return left <= x && x <= right && top <= y && y <= bottom;
    }

    public boolean containsRect(DoubleRect rect) {
        return rect.left >= left && rect.right <= right && rect.top >= top && rect.bottom <= bottom;
    }

    public boolean containsPoint(DoublePoint point) {
        return contains(point.x, point.y);
    }

    public boolean intersectsBounds(double left, double right, double top, double bottom) {
        // Uses strict comparisons, so rectangles that only share an edge, like [0,10] and [10,20],
        // do not intersect.
        return left < this.right && this.left < right && top < this.bottom && this.top < bottom;
    }

    public boolean intersects(DoubleRect rect) {
        return intersectsBounds(rect.left, rect.right, rect.top, rect.bottom);
    }
}
