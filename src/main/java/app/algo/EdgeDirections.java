/*
 * Answers whether any visible node lies on a directed cycle, including an edge to itself.
 */
package app.algo;

import app.layout.Graph;

public final class EdgeDirections {

    private EdgeDirections() {
    }

    /**
     * True when some edges lead back to where they started: the visible graph has a directed
     * cycle.
     */
    public static boolean isSymmetric(Graph graph) {
        return !Traversal.collect(graph, true).isEmpty();
    }
}
