/*
 * Records each processed task: its node's key bit in handled, and the task at the tail of pending.
 */
package app.render;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Deque;

import app.model.Task;

/**
 * Takes node changes: each one marks its node's key handled and waits as pending work until the
 * caller takes it from <code>pending</code>.
 */
class ChangeProcessor {
    final Deque<Task> pending = new ArrayDeque<>();
    final BitSet handled = new BitSet();

    void process(Task task) {
        // Bits stay set after their tasks leave pending.
        handled.set(task.getNode().getKey());
        pending.add(task);
    }
}
