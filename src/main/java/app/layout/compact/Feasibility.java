/*
 * Tests whether the counted edges form no directed cycle by asking a Router for its cycle nodes;
 * an edge from a node to itself makes the result false.
 */
package app.layout.compact;

import app.base.DataMap;
import app.layout.Graph;

final class Feasibility {

    private Feasibility() {
    }

    /**
     * True when the visible graph has no directed cycle. A null router means a new one over the
     * <code>counted</code> edges; a given router counts the edges it was made for.
     */
    static boolean check(Graph graph, DataMap counted, Router router) {
        return (router != null ? router : new Router(graph, counted)).cycleNodes().isEmpty();
    }
}
