// Stand-in for the outside geometry library's rotated rectangle.
package b.geom;

/**
 * A rectangle with one corner at its anchor, its width along the direction of angle (radians) and
 * its height at right angles to it.
 */
public class OrientedBox {
    private final Coordinate anchor;
    private final double width;
    private final double height;
    private final double angle;

    public OrientedBox(Coordinate anchor, double width, double height, double angle) {
        this.anchor = anchor;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    /**
     * The box that covers <code>box</code>, unrotated.
     */
    public OrientedBox(Box box) {
        this(new Coordinate(box.getX(), box.getY()), box.getWidth(), box.getHeight(), 0);
    }

    public Coordinate getAnchor() {
        return anchor;
    }

    /**
     * The four corners in order around the box, starting at the anchor.
     */
    public static Coordinate[] corners(OrientedBox box) {
        double ux = Math.cos(box.angle);
        double uy = Math.sin(box.angle);
        double x = box.anchor.x;
        double y = box.anchor.y;
        return new Coordinate[] {new Coordinate(x, y),
                new Coordinate(x + box.width * ux, y + box.width * uy),
                new Coordinate(x + box.width * ux - box.height * uy, y + box.width * uy + box.height * ux),
                new Coordinate(x - box.height * uy, y + box.height * ux)};
    }

    /**
     * The smallest axis-aligned box that covers this one.
     */
    public Box getBounds() {
        Coordinate[] corners = corners(this);
        double minX = corners[0].x;
        double minY = corners[0].y;
        double maxX = minX;
        double maxY = minY;
        for (Coordinate c : corners) {
            minX = Math.min(minX, c.x);
            minY = Math.min(minY, c.y);
            maxX = Math.max(maxX, c.x);
            maxY = Math.max(maxY, c.y);
        }
        return new Box(minX, minY, maxX - minX, maxY - minY);
    }
}
