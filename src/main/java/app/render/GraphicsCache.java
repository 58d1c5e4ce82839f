/*
 * Shares one instance holding a reusable line, so each user must set its coordinates before
 * drawing it.
 */
package app.render;

import java.awt.geom.Line2D;

/**
 * Shapes that painters reuse instead of creating new ones for each segment.
 */
final class GraphicsCache {
    private static final GraphicsCache INSTANCE = new GraphicsCache();

    final Line2D.Double line = new Line2D.Double();

    static GraphicsCache get() {
        return INSTANCE;
    }
}
