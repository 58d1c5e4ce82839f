/*
 * Defines fixed end shapes, all within x from -4 to 0 and y from -2 to 2, for callers to place
 * with a transform and draw in outline.
 */
package app.render;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * The shape at an end of an edge, drawn pointing along x with its tip at the origin, in units of
 * the stroke width. NONE has none.
 */
public final class EdgeType {
    public static final EdgeType NONE = new EdgeType(null);
    /**
     * A triangle with its tip at the origin and a base 4 wide at x = -4.
     */
    public static final EdgeType ARROW = new EdgeType(polygon(0, 0, -4, -2, -4, 2));
    public static final EdgeType TYPE_A = new EdgeType(new Ellipse2D.Double(-4, -2, 4, 4));
    public static final EdgeType TYPE_B = new EdgeType(new Rectangle2D.Double(-4, -2, 4, 4));
    /**
     * A diamond from the tip at 0 to -4 along x, reaching 2 on either side.
     */
    public static final EdgeType TYPE_C = new EdgeType(polygon(0, 0, -2, -2, -4, 0, -2, 2));
    public static final EdgeType TYPE_D = new EdgeType(new Line2D.Double(0, -2, 0, 2));

    private final Shape shape;

    private EdgeType(Shape shape) {
        this.shape = shape;
    }

    /**
     * Takes x, y pairs; the path closes back to the first pair.
     */
    private static Shape polygon(double... xy) {
        GeneralPath path = new GeneralPath();
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.closePath();
        return path;
    }

    public Shape getShape() {
        return shape;
    }

    /**
     * Draws the outline of the shape, placed by <code>tx</code>.
     */
    public void apply(Graphics2D g, AffineTransform tx) {
        // Draws only the outline, whereas ArrowPainter fills the shape.
        g.draw(tx.createTransformedShape(shape));
    }
}
