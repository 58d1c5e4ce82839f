/*
 * An ArrayList of edges that hands out snapshot cursors.
 */
package app.base;

import java.util.ArrayList;

/**
 * A list of edges.
 */
public class TaskList extends ArrayList<Task> {

    public TaskCursor cursor() {
        return new TaskCursor(this);
    }

    /**
     * Removes the cursor's current edge; the cursor walks on over its snapshot.
     */
    public void remove(TaskCursor cursor) {
        // Removes only the first element that is the same edge.
        remove(cursor.current());
    }
}
