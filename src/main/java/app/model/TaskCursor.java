/*
 * Walks a shared task list by index and reads its size afresh on each check, so tasks added during
 * the walk are still reached.
 */
package app.model;

import java.util.List;

/**
 * Walks a queue, which may grow during the walk. hasNext() tells whether there is a current task.
 */
public class TaskCursor {
    private final List<Task> tasks;
    private int index;

    TaskCursor(List<Task> tasks) {
        this.tasks = tasks;
    }

    /**
     * Goes back to the first task.
     */
    public void rewind() {
        index = 0;
    }

    public boolean hasNext() {
        return index < tasks.size();
    }

    /**
     * Answers the current task without moving on.
     */
    public Task next() {
        // This does not advance, so a loop must call skip after each task.
        return tasks.get(index);
    }

    /**
     * Moves past the current task.
     */
    public void skip() {
        index++;
    }
}
