/*
 * Queues four tasks, three on node a with one of them forced and one on node b, and calls
 * drainPending repeatedly. It expects each call to hand at most one task to processor.pending and
 * to add nothing while pending is non-empty. A repeat task on a node already handled is expected
 * to be skipped unless it is forced. drainPending is expected to return true on the call that
 * takes the last task.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import app.base.ModelContext;
import app.base.TaskSource;
import app.model.Task;
import org.junit.Test;

public class QueueDrainerTest {

    @Test
    public void feedsOneTaskAtATimeSkippingHandledNodesUnlessForced() {
        ModelContext graph = new ModelContext();
        TaskSource a = graph.addNode();
        TaskSource b = graph.addNode();
        Task first = new Task(a, false);
        Task again = new Task(a, false);
        // Of the three tasks on a, only this one has true as its second argument, and it is the
        // only one after first that is expected to go through.
        Task forced = new Task(a, true);
        Task other = new Task(b, false);
        // The full name is needed because this TaskSource in app.model clashes with the imported
        // app.base.TaskSource.
        app.model.TaskSource queue = new app.model.TaskSource();
        for (Task task : List.of(first, again, forced, other)) {
            queue.add(task);
        }
        ChangeProcessor processor = new ChangeProcessor();
        QueueDrainer drainer = new QueueDrainer(processor, queue);
        List<Task> processed = new ArrayList<>();

        assertFalse(drainer.drainPending());
        // nothing more while the processor has pending work
        assertFalse(drainer.drainPending());
        processed.addAll(processor.pending);
        processor.pending.clear();
        // This call skips again, because a is already handled, and feeds forced.
        assertFalse(drainer.drainPending());
        processed.addAll(processor.pending);
        processor.pending.clear();
        // Here other, the last task in the queue, is fed, and the call returns true.
        assertTrue(drainer.drainPending());
        processed.addAll(processor.pending);

        assertEquals(List.of(first, forced, other), processed);
        // handled is keyed by the node's key, and b's entry is set once its task has been fed.
        assertTrue(processor.handled.get(b.getKey()));
    }
}
