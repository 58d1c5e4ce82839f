/*
 * Copies the edges into an array up front and then steps an index through it; calling current()
 * past the end throws ArrayIndexOutOfBoundsException.
 */
package app.base;

import java.util.Collection;

/**
 * Walks a snapshot of edges, so the graph may change during the walk. hasNext() tells whether
 * there is a current edge.
 */
public class TaskCursor {
    private final Task[] tasks;
    private int index;

    TaskCursor(Collection<Task> tasks) {
        this.tasks = tasks.toArray(new Task[0]);
    }

    public boolean hasNext() {
        return index < tasks.length;
    }

    public Task current() {
        return tasks[index];
    }

    public void next() {
        index++;
    }
}
