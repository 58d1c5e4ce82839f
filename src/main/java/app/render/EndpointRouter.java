/*
 * Computes oriented boxes for connector endpoints: a port gets a square of side offset placed
 * beside its point, and a rectangle gets a box at its point with its locator's size.
 */
package app.render;

import b.geom.Box;
import b.geom.Coordinate;
import b.geom.OrientedBox;

/**
 * Computes the box of a connector's endpoint.
 */
class EndpointRouter {

    /**
     * A square of side <code>offset</code> beside the port point, on its side: 1 above, 2 below, 4
     * left, 8 right; any other side centres it on the point.
     */
    OrientedBox computePortBox(Coordinate point, EdgeContext context, byte side, double offset, Object owner) {
        double x = point.x - offset / 2;
        double y = point.y - offset / 2;
        // The box starts centred and each case moves one axis. For point (10, 10) and offset 4,
        // side 1 gives (8, 6, 4, 4) and side 8 gives (10, 8, 4, 4).
        switch (side) {
            case 1:
                y = point.y - offset;
                break;
            case 2:
                y = point.y;
                break;
            case 4:
                x = point.x - offset;
                break;
            case 8:
                x = point.x;
                break;
        }
        return new OrientedBox(new Box(x, y, offset, offset));
    }

    /**
     * The box at the rectangle's point, of its size.
     */
    OrientedBox computeRectBox(Coordinate point, Box size, Object owner) {
        return new OrientedBox(new Box(point.x, point.y, size.getWidth(), size.getHeight()));
    }
}
