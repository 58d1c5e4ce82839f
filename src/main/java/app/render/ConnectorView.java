/*
 * Bundles a connector's endpoint, its routes and one endpoint router, and builds highlighters over
 * itself. Static accessors let the highlighter read these; rectangleOf and portOf cast the
 * endpoint without a check, so a caller must pick the one that matches its kind or get a
 * ClassCastException.
 */
package app.render;

import java.awt.Color;

import b.layout.Placement;
import b.util.ItemList;

/**
 * What a connector highlight shows: the connector's endpoint, a {@link RectangleNode} or a
 * {@link PortNode}, its routes ({@link Placement}s), and what computes the endpoint's box.
 */
class ConnectorView {
    private static final Color HIGHLIGHT = new Color(255, 140, 0);

    final Object endpoint;
    private final ItemList routes;
    /**
     * There is one router per view; portRouter and rectRouter both answer this same instance.
     */
    private final EndpointRouter router = new EndpointRouter();

    ConnectorView(Object endpoint, ItemList routes) {
        this.endpoint = endpoint;
        this.routes = routes;
    }

    /**
     * Creates the highlighter of this view, for the owner it paints in and with the selected
     * route (null for none).
     */
    ConnectorHighlighter createHighlighter(Object owner, Placement selectedRoute) {
        // The highlighter gets the view first, then its owner and selected route.
        ConnectorHighlighter highlighter = new ConnectorHighlighter(this);
        highlighter.setOwner(owner);
        highlighter.setSelectedRoute(selectedRoute);
        return highlighter;
    }

    static RectangleNode rectangleOf(ConnectorView view) {
        return (RectangleNode) view.endpoint;
    }

    static PortNode portOf(ConnectorView view) {
        return (PortNode) view.endpoint;
    }

    static ItemList routes(ConnectorView view) {
        return view.routes;
    }

    static Color highlightColor() {
        return HIGHLIGHT;
    }

    static EndpointRouter portRouter(ConnectorView view) {
        return view.router;
    }

    static EndpointRouter rectRouter(ConnectorView view) {
        return view.router;
    }
}
