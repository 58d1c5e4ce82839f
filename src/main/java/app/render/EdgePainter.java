/*
 * Wraps a subclass's paintEdge in the edge's line style as the stroke and hands it the context,
 * the points and the context's path. The hasPrimary and hasSecondary defaults let subclasses
 * decide for each pass what to draw.
 */
package app.render;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * Paints edges. The primary frame belongs to the shadow pass; the secondary one is always
 * painted.
 */
public abstract class EdgePainter {

    /**
     * Paints the edge along its path with its line style as g's stroke, which is restored after.
     */
    public void paint(EdgeContext context, Graphics2D g, boolean shadow) {
        Stroke oldStroke = g.getStroke();
        g.setStroke(context.getStyle());
        // For a Diagram, getPath answers its cached path.
        paintEdge(context, context.getSpec(), context.getPath(), g, shadow);
        g.setStroke(oldStroke);
    }

    protected abstract void paintEdge(EdgeContext context, EdgeSpec spec, GeneralPath path, Graphics2D g, boolean shadow);

    protected boolean hasPrimary(EdgeContext context, Graphics2D g, boolean shadow) {
        return shadow;
    }

    protected boolean hasSecondary(EdgeContext context, Graphics2D g, boolean shadow) {
        return true;
    }
}
