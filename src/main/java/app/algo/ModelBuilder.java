/*
 * Greedily builds a set of visible nodes with no edge between any two of them, in either
 * direction.
 */
package app.algo;

import app.base.ModelContext;
import app.base.TaskIterator;
import app.base.TaskSet;

public final class ModelBuilder {

    private ModelBuilder() {
    }

    /**
     * Picks a maximal set of nodes no two of which are joined by an edge, taking the nodes in
     * order.
     */
    public static TaskSet select(ModelContext graph) {
        TaskSet picked = new TaskSet();
        for (TaskIterator it = graph.nodes(); it.hasNext(); it.advance()) {
            boolean free = true;
            // The loop stops at the first neighbour already picked, and the node is then skipped,
            // so an earlier node always wins.
            for (TaskIterator nb = it.current().allNeighbours(); free && nb.hasNext(); nb.advance()) {
                free = !picked.contains(nb.current());
            }
            if (free) {
                picked.add(it.current());
            }
        }
        return picked;
    }
}
