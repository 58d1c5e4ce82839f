/*
 * Copies the nodes into an array at creation and steps an index through it. Use current() with
 * advance(), or next() alone; mixing the two skips nodes.
 */
package app.base;

import java.util.Collection;
import java.util.Iterator;

/**
 * Walks a snapshot of nodes, so the graph may change during the walk. hasNext() tells whether
 * there is a current node; next() answers it and moves on.
 */
public class TaskIterator implements Iterator<TaskSource> {
    private final TaskSource[] nodes;
    private int index;

    TaskIterator(Collection<TaskSource> nodes) {
        // Later changes to the collection are not seen by this iterator.
        this.nodes = nodes.toArray(new TaskSource[0]);
    }

    public boolean hasNext() {
        return index < nodes.length;
    }

    public TaskSource current() {
        return nodes[index];
    }

    public void advance() {
        index++;
    }

    public TaskSource next() {
        return nodes[index++];
    }
}
