/*
 * Holds a node and whether its change is forced, both fixed at construction; the class itself
 * never acts on the flag.
 */
package app.model;

import app.base.TaskSource;

/**
 * A queued change of a node; a forced one is handled even when the node was handled before.
 */
public class Task {
    private final TaskSource node;
    private final boolean forced;

    public Task(TaskSource node, boolean forced) {
        this.node = node;
        this.forced = forced;
    }

    public TaskSource getNode() {
        return node;
    }

    public boolean isForced() {
        return forced;
    }
}
