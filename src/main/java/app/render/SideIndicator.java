/*
 * A decoration that draws an arrow straight out from one side by a fixed offset, starting at the
 * middle of its start..end range after that range is clipped to the given rectangle. It also draws
 * a line at the offset level that joins the anchor point's coordinate to that middle. Side codes 1
 * and 2 offset toward smaller and larger y, and codes 4 and 8 toward smaller and larger x. The
 * bounds are grown by the offset so the arrow stays inside them.
 */
package app.render;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import b.geom.Coordinate;

class SideIndicator extends Decoration {
    /**
     * The distance the arrow extends from the anchor; it is also added to every side of the
     * bounds, truncated to int.
     */
    private final double offset;

    SideIndicator(byte style, byte side, Coordinate point, double start, double end, Object user,
                  double thickness, double offset) {
        super(style, side, point, start, end, user, thickness);
        this.offset = offset;
    }

    protected Rectangle computeBounds(Rectangle2D rect) {
        Rectangle bounds = super.computeBounds(rect);
        // For example, offset 4.7 grows the rectangle by 4 on each side.
        bounds.grow((int) this.offset, (int) this.offset);
        return bounds;
    }

    protected void paintShape(Graphics2D g, Rectangle2D rect) {
        boolean enabled = Flags.enabled;
        double s;
        double e;
        Coordinate point = this.getPoint();
        // Side codes other than 1, 2, 4 and 8 draw nothing.
        switch (this.getSide()) {
            case 1:
                // Clips the start..end range to the rectangle's x span and takes its middle; start
                // 0, end 100 with rect x 20 and width 40 give s 20, e 60 and middle 40.
                s = Math.max(this.getStart(), rect.getX());
                e = Math.min(this.getEnd(), rect.getX() + rect.getWidth());
                ArrowPainter.drawArrow(g, 0.5D * (s + e), point.y, 0.5D * (s + e),
                        point.y - this.offset);
                g.draw(new Line2D.Double(point.x, point.y - this.offset, 0.5D * (s + e),
                        point.y - this.offset));
                if (!enabled) {
                    break;
                }
            case 2:
                s = Math.max(this.getStart(), rect.getX());
                e = Math.min(this.getEnd(), rect.getX() + rect.getWidth());
                // The mirror of side 1: the arrow and the joining line sit offset below the point
                // in y.
                ArrowPainter.drawArrow(g, 0.5D * (s + e), point.y, 0.5D * (s + e),
                        point.y + this.offset);
                g.draw(new Line2D.Double(point.x, point.y + this.offset, 0.5D * (s + e),
                        point.y + this.offset));
                if (!enabled) {
                    break;
                }
            case 4:
                // Vertical sides clip against the rectangle's y span instead, and the arrow runs
                // along x at the middle y.
                s = Math.max(this.getStart(), rect.getY());
                e = Math.min(this.getEnd(), rect.getY() + rect.getHeight());
                ArrowPainter.drawArrow(g, point.x, 0.5D * (s + e), point.x - this.offset,
                        0.5D * (s + e));
                g.draw(new Line2D.Double(point.x - this.offset, point.y, point.x - this.offset,
                        0.5D * (s + e)));
                if (!enabled) {
                    break;
                }
            case 8:
                s = Math.max(this.getStart(), rect.getY());
                e = Math.min(this.getEnd(), rect.getY() + rect.getHeight());
                // The mirror of side 4: the arrow and the joining line sit offset to the right of
                // the point in x.
                ArrowPainter.drawArrow(g, point.x, 0.5D * (s + e), point.x + this.offset,
                        0.5D * (s + e));
                g.draw(new Line2D.Double(point.x + this.offset, point.y, point.x + this.offset,
                        0.5D * (s + e)));
        }

    }
}
