/*
 * Runs a depth-first search over the visible graph and sets a flag in the given BoolMap for every
 * edge that reaches a node still open on the search path. The HashMap records each node: true
 * while it is being visited, false once all its outgoing edges are done, and absent until it is
 * reached.
 */
package app.algo;

import app.base.BoolMap;
import app.base.TaskCursor;
import app.base.TaskIterator;
import app.base.TaskSource;
import app.layout.Graph;

import java.util.HashMap;
import java.util.Map;

public final class EdgeCopier {

    private EdgeCopier() {
    }

    /**
     * Marks true the back edges of a depth-first search over the visible graph: turning them
     * around leaves no directed cycle but of edges from a node to itself.
     */
    public static void copy(Graph graph, BoolMap marks) {
        Map<TaskSource, Boolean> open = new HashMap<>();
        for (TaskIterator it = graph.nodes(); it.hasNext(); it.advance()) {
            if (!open.containsKey(it.current())) {
                visit(it.current(), open, marks);
            }
        }
    }

    private static void visit(TaskSource node, Map<TaskSource, Boolean> open, BoolMap marks) {
        open.put(node, true);
        for (TaskCursor it = node.outgoing(); it.hasNext(); it.next()) {
            Boolean state = open.get(it.current().target());
            if (state == null) {
                visit(it.current().target(), open, marks);
            } else if (state) {
                // An edge from a node to itself also lands here, because the node reads true while
                // its own edges are walked.
                marks.put(it.current(), true);
            }
        }
        open.put(node, false);
    }
}
