// Stand-in for the outside layout library's placement of an item.
package b.layout;

import b.geom.Box;
import b.geom.Coordinate;
import b.geom.OrientedBox;

/**
 * Where an item is placed: an oriented box, anchored at its point.
 */
public class Placement {
    private final OrientedBox box;

    public Placement(OrientedBox box) {
        this.box = box;
    }

    public OrientedBox getOrientedBox() {
        return box;
    }

    public Box getBounds() {
        return box.getBounds();
    }

    public Coordinate point() {
        return box.getAnchor();
    }
}
