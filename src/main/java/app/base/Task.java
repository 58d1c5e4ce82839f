/*
 * Holds the two ends of an edge; the fields are package-private so that ModelContext can swap them
 * when it turns the edge around.
 */
package app.base;

/**
 * A directed edge of a {@link ModelContext}.
 */
public class Task {
    TaskSource source;
    TaskSource target;

    Task(TaskSource source, TaskSource target) {
        this.source = source;
        this.target = target;
    }

    public TaskSource source() {
        return source;
    }

    public TaskSource target() {
        return target;
    }

    /**
     * Returns the end of this edge that is not <code>node</code>.
     */
    public TaskSource opposite(TaskSource node) {
        // For an edge from a node to itself, this returns that node.
        return node == source ? target : source;
    }
}
