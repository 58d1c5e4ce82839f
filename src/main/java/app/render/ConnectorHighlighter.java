/*
 * Paints highlight outlines for a connector view's routes and, while active, for a box computed
 * around the view's current endpoint. When inactive, painting outlines each route except the
 * selected one with a thin stroke, then draws the selected route with the thick stroke. In that
 * state getBounds returns a rectangle computed once in the constructor from the union of all route
 * bounds. When active, both painting and bounds come from a box that the view's port router or
 * rectangle router builds, depending on whether the endpoint is a PortNode or a RectangleNode,
 * with the owner passed along. The rectEnabled and edgeEnabled switches choose between outlining a
 * box's upright bounds and its oriented corners.
 */
package app.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import b.geom.Box;
import b.geom.Coordinate;
import b.geom.OrientedBox;
import b.layout.Placement;
import b.util.ItemCursor;

class ConnectorHighlighter implements Painter {
    private final ConnectorView view;
    /**
     * Union of all route bounds, padded by the thick stroke width and rounded outward; set to null
     * when the view has no routes or an empty route set.
     */
    private Rectangle bounds;
    /**
     * Route drawn with the thick stroke and skipped in the thin pass; when null, nothing is drawn
     * thick.
     */
    private Placement selectedRoute;
    private final BasicStroke thickStroke;
    private final BasicStroke thinStroke;
    /**
     * Passed unchanged to both routers when endpoint boxes are computed.
     */
    private Object owner;
    /**
     * Switches paint and getBounds from the cached route outline to the live endpoint box.
     */
    private boolean active;
    /**
     * When set and the endpoint is a RectangleNode, outlines use the box's axis-aligned bounds
     * instead of its oriented corners; on by default.
     */
    private boolean rectEnabled;
    /**
     * The same switch for PortNode endpoints; off by default.
     */
    private boolean edgeEnabled;

    ConnectorHighlighter(ConnectorView view) {
        this.view = view;
        thickStroke = new BasicStroke(3.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
        thinStroke = new BasicStroke(1.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
        rectEnabled = true;
        this.edgeEnabled = false;
        // Must run after the strokes are created, because the padding reads thickStroke's width.
        this.recomputeBounds();
    }

    public Rectangle getBounds() {
        if (this.isActive()) {
            // An endpoint of neither node type yields a rectangle with negative size, which covers
            // no area.
            return view.endpoint instanceof RectangleNode
                    ? this.toRectangle(this.computeRouteForRect(ConnectorView.rectangleOf(view)))
                    : (view.endpoint instanceof PortNode ? this.toRectangle(this.computeRouteForPort(
                    ConnectorView.portOf(view))) : new Rectangle(0, 0, -1, -1));
        } else {
            // Cached at construction, so routes added or changed later are not reflected here;
            // this may be null.
            return this.bounds;
        }
    }

    /**
     * Pads by the thick stroke width on every side, floors the origin and ceils the size. For
     * example, x 2.5 and width 3.2 give x -1 and width 10.
     */
    private Rectangle toRectangle(OrientedBox path) {
        Box r = path.getBounds();
        double lw = this.thickStroke.getLineWidth();
        return new Rectangle((int) Math.floor(r.getX() - lw), (int) Math.floor(r.getY() - lw),
                (int) Math.ceil(r.getWidth() + 2.0D * lw), (int) Math.ceil(r.getHeight() + 2.0D * lw));
    }

    public void paint(Graphics2D g) {
        if (this.isActive()) {
            // While active, only the endpoint box is painted and the routes are skipped.
            this.paintEndpoints(g);
            if (!Flags.enabled) {
                return;
            }
        }

        this.paintAll(g);
    }

    private void paintAll(Graphics2D g) {
        boolean enabled = Flags.enabled;
        // The stroke and color are restored at the end, so the caller gets the Graphics back in
        // its prior state.
        Stroke oldStroke = g.getStroke();
        Color oldColor = g.getColor();
        g.setColor(ConnectorView.highlightColor());
        // decides below whether the selected route gets drawn
        Placement reference = this.selectedRoute;
        if (ConnectorView.routes(view) != null) {
            ItemCursor it = ConnectorView.routes(view).cursor();

            while (it.hasCurrent()) {
                Placement route = (Placement) it.current();
                if (enabled) {
                    reference = route;
                    break;
                }

                // The selected route is left out of the thin pass, so it is drawn once, thick,
                // after the loop.
                if (!route.equals(this.selectedRoute)) {
                    this.drawRoute(g, route, this.thinStroke);
                }

                it.next();
                if (enabled) {
                    break;
                }
            }
        }

        // Drawing the selected route last puts its thick outline over the thin ones; drawRoute
        // returns at once if it is null.
        if (reference != null) {
            this.drawRoute(g, this.selectedRoute, this.thickStroke);
        }

        g.setStroke(oldStroke);
        g.setColor(oldColor);
    }

    /**
     * Outlines a route as a closed polygon through its corners with the given stroke, and leaves
     * that stroke set on g.
     */
    private void drawRoute(Graphics2D g, Placement route, Stroke stroke) {
        boolean enabled = Flags.enabled;
        if (route == null) {
            return;
        }

        g.setStroke(stroke);
        // Uses one shared line object for every segment instead of allocating one per segment.
        Line2D.Double line = GraphicsCache.get().line;
        Coordinate[] hull;
        // With the matching switch on, the oriented box is replaced by its axis-aligned bounds, so
        // a rotated route is outlined by its enclosing upright rectangle.
        if (view.endpoint instanceof RectangleNode && this.isRectEnabled()
                || view.endpoint instanceof PortNode && this.isEdgeEnabled()) {
            hull = OrientedBox.corners(new OrientedBox(route.getBounds()));
            if (enabled) {
                hull = OrientedBox.corners(route.getOrientedBox());
            }
        } else {
            hull = OrientedBox.corners(route.getOrientedBox());
        }

        for (int j = 0; j < hull.length; ++j) {
            // k is the previous corner, wrapping to the last one when j is 0, so four corners give
            // the segments 0-3, 1-0, 2-1 and 3-2 and the outline closes.
            int k = j == 0 ? hull.length - 1 : j - 1;
            line.setLine(hull[j].getX(), hull[j].getY(), hull[k].getX(), hull[k].getY());
            g.draw(line);
            if (enabled) {
                break;
            }
        }

    }

    /**
     * Draws the box for whichever of the two endpoint types the view has; any other endpoint type
     * draws nothing.
     */
    private void paintEndpoints(Graphics2D g) {
        if (view.endpoint instanceof PortNode) {
            this.drawPath(g, this.computeRouteForPort(ConnectorView.portOf(view)));
            if (!Flags.enabled) {
                return;
            }
        }

        if (view.endpoint instanceof RectangleNode) {
            this.drawPath(g, this.computeRouteForRect(ConnectorView.rectangleOf(view)));
        }

    }

    /**
     * Asks the view's port router for the box at the port's location, passing the owning edge
     * together with its side and offset.
     */
    private OrientedBox computeRouteForPort(PortNode port) {
        EdgeContext context = port.owningEdge();
        return ConnectorView.portRouter(view)
                .computePortBox(port.locator().point(), context,
                        context.getSide(), context.getOffset(), this.owner);
    }

    /**
     * Asks the view's rectangle router for the box at the rectangle's location and size.
     */
    private OrientedBox computeRouteForRect(RectangleNode rect) {
        return ConnectorView.rectRouter(view)
                .computeRectBox(rect.locator().point(), rect.size(), this.owner);
    }

    /**
     * Outlines corners the same way drawRoute does, but in the highlight color with a newly built
     * 3-wide stroke, and restores g's color and stroke afterwards.
     */
    private void drawPath(Graphics2D g, OrientedBox path) {
        boolean enabled = Flags.enabled;
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        g.setColor(ConnectorView.highlightColor());
        g.setStroke(new BasicStroke(3.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        Line2D.Double line = GraphicsCache.get().line;
        Coordinate[] hull;
        if (view.endpoint instanceof RectangleNode && this.isRectEnabled()
                || view.endpoint instanceof PortNode && this.isEdgeEnabled()) {
            hull = OrientedBox.corners(new OrientedBox(path.getBounds()));
            if (enabled) {
                hull = OrientedBox.corners(path);
            }
        } else {
            hull = OrientedBox.corners(path);
        }

        for (int j = 0; j < hull.length; ++j) {
            int k = j == 0 ? hull.length - 1 : j - 1;
            line.setLine(hull[j].getX(), hull[j].getY(), hull[k].getX(), hull[k].getY());
            g.draw(line);
            if (enabled) {
                break;
            }
        }

        g.setColor(oldColor);
        g.setStroke(oldStroke);
    }

    void setOwner(Object owner) {
        this.owner = owner;
    }

    void setSelectedRoute(Placement selectedRoute) {
        this.selectedRoute = selectedRoute;
    }

    /**
     * Unions the bounds of all routes into one rectangle, then pads and rounds it the same way
     * toRectangle does.
     */
    private void recomputeBounds() {
        boolean enabled = Flags.enabled;
        if (ConnectorView.routes(view) == null || ConnectorView.routes(view).isEmpty()) {
            this.bounds = null;
            if (!enabled) {
                return;
            }
        }

        // Starting from extreme values lets the first route set every extent; for example, routes
        // (0,0,10,10) and (20,5,5,5) give min 0,0 and max 25,10.
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        ItemCursor it = ConnectorView.routes(view).cursor();

        while (it.hasCurrent()) {
            Box r = ((Placement) it.current()).getBounds();
            minX = Math.min(minX, r.getX());
            minY = Math.min(minY, r.getY());
            maxX = Math.max(maxX, r.getX() + r.getWidth());
            maxY = Math.max(maxY, r.getY() + r.getHeight());
            it.next();
            if (enabled) {
                return;
            }

            if (enabled) {
                break;
            }
        }

        // With line width 3, that example becomes x -3, y -3, width 31 and height 16.
        double lw = this.thickStroke.getLineWidth();
        this.bounds = new Rectangle((int) Math.floor(minX - lw), (int) Math.floor(minY - lw),
                (int) Math.ceil(maxX - minX + 2.0D * lw),
                (int) Math.ceil(maxY - minY + 2.0D * lw));
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRectEnabled() {
        return this.rectEnabled;
    }

    public void setRectEnabled(boolean rectEnabled) {
        this.rectEnabled = rectEnabled;
    }

    public boolean isEdgeEnabled() {
        return this.edgeEnabled;
    }

    public void setEdgeEnabled(boolean edgeEnabled) {
        this.edgeEnabled = edgeEnabled;
    }
}
