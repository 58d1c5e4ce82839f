/*
 * Runs layouts on a Graph through BackgroundTask and uses the TaskControl from start() to watch
 * and stop them. The first test blocks its layout on a latch so the running state can be checked.
 * It then stops the task, releases the latch, joins the thread and expects the layout's exception
 * to be reported as the error. The second test stops a CompactLayout before it starts and expects
 * the graph's edges, node count and three distinct node centres to survive.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import app.algo.StateSnapshot;
import app.base.Task;
import app.base.TaskCursor;
import app.base.TaskSource;
import app.layout.Graph;
import app.layout.compact.CompactLayout;
import org.junit.Test;

public class TaskControlAdapterTest {
    private final Graph graph = new Graph();

    @Test
    public void controlsALayoutRunningInTheBackground() throws InterruptedException {
        CountDownLatch release = new CountDownLatch(1);
        // The exception is made up front so assertSame can check that exactly this instance is
        // reported.
        IllegalStateException thrown = new IllegalStateException();
        TaskControl control = new BackgroundTask(g -> {
            try {
                // Until countDown, the layout blocks here, keeping the thread alive while the
                // running assertions execute. An interrupt makes it return without throwing.
                release.await();
            } catch (InterruptedException e) {
                return;
            }
            throw thrown;
        }, graph).start();

        assertTrue(control.isRunning());
        assertTrue(control.getThread().isAlive());
        // capture is expected to give the very object the control holds, not an equal copy.
        assertSame(StateSnapshot.capture(graph), control.getState());
        control.stop();
        assertTrue(control.getState().isStopped());
        // The exception is raised only after stop, so the test expects the error to be reported
        // even from a stopped task.
        release.countDown();
        control.getThread().join();
        assertFalse(control.isRunning());
        assertSame(thrown, control.getError());
    }

    @Test
    public void aStoppedCompactLayoutLeavesTheGraphWhole() throws InterruptedException {
        TaskSource a = graph.addNode();
        TaskSource b = graph.addNode();
        TaskSource c = graph.addNode();
        List<Task> edges = List.of(graph.connect(a, b), graph.connect(b, c), graph.connect(c, a));
        BackgroundTask task = new BackgroundTask(new CompactLayout(), graph);
        // The task is stopped before start is called.
        task.stopTask();
        TaskControl control = task.start();
        control.getThread().join();

        assertNull(control.getError());
        Set<Task> now = new HashSet<>();
        for (TaskCursor it = graph.tasks(); it.hasNext(); it.next()) {
            now.add(it.current());
        }
        assertEquals(new HashSet<>(edges), now);
        // The c-to-a edge still targets a, so the stopped layout left edge directions unchanged.
        assertSame(a, edges.get(2).target());
        assertEquals(3, graph.nodeCount());
        // The set has size 3 only if no two centres compare equal.
        assertEquals(3, new HashSet<>(List.of(graph.centerOf(a), graph.centerOf(b), graph.centerOf(c))).size());
    }
}
