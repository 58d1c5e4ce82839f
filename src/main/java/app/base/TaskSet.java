/*
 * Its iterator() returns a TaskIterator snapshot, so for-each loops over the set see it as it was
 * when they began.
 */
package app.base;

import java.util.LinkedHashSet;

/**
 * A set of nodes in the order they were added.
 */
public class TaskSet extends LinkedHashSet<TaskSource> {

    @Override
    public TaskIterator iterator() {
        return new TaskIterator(this);
    }

    /**
     * Removes the iterator's current node; the iterator walks on over its snapshot.
     */
    public void remove(TaskIterator it) {
        remove(it.current());
    }

    /**
     * Returns the node added first, or null when the set is empty.
     */
    public TaskSource first() {
        // Builds a snapshot of the whole set just to read one node.
        return isEmpty() ? null : iterator().current();
    }
}
