/*
 * Draws a line and fills the unscaled arrow shape at its end, turned along the line.
 */
package app.render;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;

final class ArrowPainter {

    private ArrowPainter() {
    }

    /**
     * Draws a line from (x1, y1) to (x2, y2) with an arrow head at (x2, y2).
     */
    static void drawArrow(Graphics2D g, double x1, double y1, double x2, double y2) {
        g.draw(new Line2D.Double(x1, y1, x2, y2));
        AffineTransform tx = AffineTransform.getTranslateInstance(x2, y2);
        // A zero-length line gives a zero vector, which leaves the arrow unrotated.
        tx.rotate(x2 - x1, y2 - y1);
        g.fill(tx.createTransformedShape(EdgeType.ARROW.getShape()));
    }
}
