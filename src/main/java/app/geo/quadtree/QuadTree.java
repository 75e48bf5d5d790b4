/*
 * Stores items by a single point and finds those lying inside a rectangle. insert drops points
 * outside the root bounds and hands the rest to insertInto, which walks down to a leaf and appends
 * there. A leaf holding more than MAX_ITEMS splits through subdivide and feeds its items back
 * through insertInto, so items live only in leaves. collect skips subtrees whose bounds miss the
 * query and gathers from leaves, and query wraps it with a fresh list.
 */
package app.geo.quadtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.geometry.DoublePoint;
import app.geometry.DoubleRect;

public class QuadTree<T extends QuadTree.Item2> {

    public interface Item2 {
        DoublePoint getBounds();
    }

    /**
     * A leaf splits when it passes this count, so the 51st item added to a leaf triggers
     * subdivide.
     */
    private static final int MAX_ITEMS = 50;
    /**
     * Leaves at this depth never split and keep growing past MAX_ITEMS.
     */
    private static final int MAX_DEPTH = 40;

    public List<QuadTree<T>> children = null;

    /**
     * Created on the first insert into a leaf and set back to null when the node splits.
     */
    public List<T> items;

    public final DoubleRect bounds;
    public final int depth;

    public QuadTree(DoubleRect bounds) {
        this(bounds, 0);
    }

    public QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this(new DoubleRect(minX, maxX, minY, maxY), depth);
    }

    public QuadTree(DoubleRect bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    public void insert(T item) {
        DoublePoint bounds = item.getBounds();
        if (!this.bounds.contains(bounds.x, bounds.y)) {
            return;
        }
        insertInto(bounds.x, bounds.y, item);
    }

    public final void insertInto(double latitude, double longitude, T item) {
        if (children != null) {
            // Points on a center line go to the right or lower child: with centerX 5 and centerY
            // 5, the point (5, 2) goes to child 1 and (3, 5) goes to child 2.
            if (longitude < bounds.centerY) {
                if (latitude < bounds.centerX) {
                    children.get(0).insertInto(latitude, longitude, item);
                } else {
                    children.get(1).insertInto(latitude, longitude, item);
                }
            } else {
                if (latitude < bounds.centerX) {
                    children.get(2).insertInto(latitude, longitude, item);
                } else {
                    children.get(3).insertInto(latitude, longitude, item);
                }
            }
            return;
        }

        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(item);

        if (items.size() > MAX_ITEMS && depth < MAX_DEPTH) {
            subdivide();
        }
    }


    public Collection<T> query(DoubleRect queryBounds) {
        List<T> matchingProperties = new ArrayList<T>();
        collect(queryBounds, matchingProperties);
        return matchingProperties;
    }

    public final void collect(DoubleRect queryBounds, Collection<T> matchingItems) {
        // Touching edges count as overlap because every test here is strict.
        if (queryBounds.right < bounds.left || queryBounds.left > bounds.right
                || queryBounds.bottom < bounds.top || queryBounds.top > bounds.bottom) {
            return;
        }

        if (children != null) {
            for (QuadTree<T> child : children) {
                child.collect(queryBounds, matchingItems);
            }
        } else if (items != null) {
            // When the query covers this whole leaf, all its items are taken without testing each
            // point.
            if (queryBounds.containsRect(bounds)) {
                matchingItems.addAll(items);
            } else {
                for (T item : items) {
                    if (queryBounds.containsPoint(item.getBounds())) {
                        matchingItems.add(item);
                    }
                }
            }
        }
    }

    public final void subdivide() {
        children = new ArrayList<>(4);

        // 0 1
        // 2 3
        children.add(new QuadTree<T>(bounds.left, bounds.centerX, bounds.top, bounds.centerY, depth + 1));
        children.add(new QuadTree<T>(bounds.centerX, bounds.right, bounds.top, bounds.centerY, depth + 1));
        children.add(new QuadTree<T>(bounds.left, bounds.centerX, bounds.centerY, bounds.bottom, depth + 1));
        children.add(new QuadTree<T>(bounds.centerX, bounds.right, bounds.centerY, bounds.bottom, depth + 1));

        // items is cleared before reinsertion so that insertInto, now seeing children, routes each
        // old item down instead of appending it here; a child that receives more than MAX_ITEMS
        // splits again in turn.
        List<T> oldItems = items;
        items = null;

        for (T item : oldItems) {
            insertInto(item.getBounds().x, item.getBounds().y, item);
        }
    }
}
