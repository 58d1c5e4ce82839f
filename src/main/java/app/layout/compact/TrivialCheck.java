/*
 * Counts only visible nodes, because nodeCount reads the visible node set.
 */
package app.layout.compact;

import app.layout.Graph;

final class TrivialCheck {

    /**
     * True for a graph of fewer than two nodes: it has no edges to select.
     */
    boolean isTrivial(Graph graph) {
        return graph.nodeCount() < 2;
    }
}
