/*
 * At construction, takes a snapshot of the visible nodes that lie on no directed cycle, using a
 * Router search over every visible edge. check reads that snapshot, so later changes to the graph
 * are not seen.
 */
package app.layout.stage;

import app.algo.Traversal;
import app.base.TaskSet;
import app.base.TaskSource;
import app.layout.Graph;

/**
 * Tells which nodes of a graph lie on no directed cycle.
 */
public class Acyclic {
    private TaskSet accepted;

    public Acyclic(Graph graph) {
        accepted = Traversal.collect(graph, false);
    }

    public static boolean isAcyclic(Graph graph) {
        return Traversal.collect(graph, true).isEmpty();
    }

    /**
     * True when the node lay on no cycle when this instance was made.
     */
    public boolean check(TaskSource node) {
        return accepted.contains(node);
    }

    /**
     * Releases what the instance holds.
     */
    public void finish() {
        accepted = null;
    }
}
