/*
 * Hides edges and a node of a triangle graph through two Mutation objects on the same graph. It
 * expects restore and commit to bring back only what that mutation hid itself, and a mutation to
 * be usable again after commit.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.base.Task;
import app.base.TaskCursor;
import app.base.TaskSource;
import app.layout.Graph;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MutationTest {

    /**
     * The cursor is expected to yield only edges that are not hidden, so the set shows what is
     * currently visible.
     */
    private static Set<Task> visible(Graph graph) {
        Set<Task> edges = new HashSet<>();
        for (TaskCursor it = graph.tasks(); it.hasNext(); it.next()) {
            edges.add(it.current());
        }
        return edges;
    }

    @Test
    public void hidesAndShowsOnlyWhatItHid() {
        Graph graph = new Graph();
        TaskSource a = graph.addNode();
        TaskSource b = graph.addNode();
        TaskSource c = graph.addNode();
        Task ab = graph.connect(a, b);
        Task bc = graph.connect(b, c);
        Task ca = graph.connect(c, a);
        Mutation m = new Mutation(graph);
        Mutation other = new Mutation(graph);

        m.remove(ab);
        other.remove(ca);
        // other already hid ca, so m is not expected to record it as its own.
        m.remove(ca);
        assertEquals(Set.of(bc), visible(graph));
        // Once ab and ca are both hidden, a's width is expected to be 0.
        assertEquals(0, a.width());

        m.restore(ab);
        m.restore(ca);
        // m restores ca, but it stays hidden because other hid it first.
        assertEquals(Set.of(ab, bc), visible(graph));

        // Hiding b is expected to hide its edges ab and bc as well, leaving no visible edge, since
        // ca is still hidden by other.
        m.removeNode(b);
        assertEquals(2, graph.nodeCount());
        assertEquals(Set.of(), visible(graph));
        // commit brings back b together with ab and bc, but not ca, which only other can restore.
        m.commit();
        assertEquals(3, graph.nodeCount());
        assertEquals(Set.of(ab, bc), visible(graph));
        assertEquals(1, b.rank());

        // used again after a commit
        m.remove(bc);
        assertFalse(visible(graph).contains(bc));
        m.commit();
        // other's commit brings ca back, so all three edges are visible again.
        other.commit();
        assertTrue(visible(graph).containsAll(Set.of(ab, bc, ca)));
    }
}
