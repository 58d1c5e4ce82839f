/*
 * Splits the visible nodes by whether they lie on a directed cycle, using one Router search over
 * every visible edge.
 */
package app.algo;

import app.base.TaskIterator;
import app.base.TaskSet;
import app.layout.Graph;
import app.layout.compact.Router;

public final class Traversal {

    private Traversal() {
    }

    /**
     * Collects the visible nodes that lie on a directed cycle when <code>onCycle</code> is true, or
     * those that lie on none when it is false.
     */
    public static TaskSet collect(Graph graph, boolean onCycle) {
        TaskSet cyclic = new Router(graph, null).cycleNodes();
        if (onCycle) {
            return cyclic;
        }
        // The complement keeps the graph's node order, and an edge from a node to itself puts that
        // node in the cyclic part.
        TaskSet acyclic = new TaskSet();
        for (TaskIterator it = graph.nodes(); it.hasNext(); it.advance()) {
            if (!cyclic.contains(it.current())) {
                acyclic.add(it.current());
            }
        }
        return acyclic;
    }
}
