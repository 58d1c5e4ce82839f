/*
 * Appends tasks to one list that every cursor it opens reads directly, so cursors already open
 * also see later additions.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of tasks, which its cursors walk in the order they were added.
 */
public class TaskSource {
    private final List<Task> tasks = new ArrayList<>();

    public void add(Task task) {
        tasks.add(task);
    }

    public TaskCursor openCursor() {
        return new TaskCursor(tasks);
    }
}
