/*
 * Paints a decoration on a rectangle's side and reports its bounds. paint wraps the subclass's
 * paintShape in a stroke of the decoration's thickness; getBounds goes through computeBounds,
 * which subclasses override to widen the default.
 */
package app.render;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import b.geom.Coordinate;

/**
 * A decoration on a side of a rectangle, from start to end along that side, at a point.
 * Subclasses draw it in paintShape and widen its bounds in computeBounds.
 */
abstract class Decoration {
    private final byte style;
    private final byte side;
    private final Coordinate point;
    private final double start;
    private final double end;
    private final Object user;
    private final double thickness;

    Decoration(byte style, byte side, Coordinate point, double start, double end, Object user, double thickness) {
        this.style = style;
        this.side = side;
        this.point = point;
        this.start = start;
        this.end = end;
        this.user = user;
        this.thickness = thickness;
    }

    /**
     * Paints the decoration of <code>rect</code> with a stroke of its thickness; g's stroke is
     * restored after.
     */
    public void paint(Graphics2D g, Rectangle2D rect) {
        Stroke oldStroke = g.getStroke();
        // Thickness narrows to float for BasicStroke; colour and the other attributes stay as g
        // has them.
        g.setStroke(new BasicStroke((float) thickness));
        paintShape(g, rect);
        g.setStroke(oldStroke);
    }

    public Rectangle getBounds(Rectangle2D rect) {
        return computeBounds(rect);
    }

    /**
     * The smallest whole rectangle that covers <code>rect</code>.
     */
    protected Rectangle computeBounds(Rectangle2D rect) {
        // Rectangle2D.getBounds rounds outwards, so (0.5, 0.5, 2, 2) gives (0, 0, 3, 3). The
        // stroke's thickness is not added here.
        return rect.getBounds();
    }

    protected abstract void paintShape(Graphics2D g, Rectangle2D rect);

    public byte getSide() {
        return side;
    }

    public Coordinate getPoint() {
        return point;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }
}
