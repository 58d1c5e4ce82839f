/*
 * Tests CompactLayout on a four-node graph whose cycle forces it to turn an edge. The constructor
 * stores left and right labels for each edge, and a one-entry port array with rotation 0.5, as
 * graph data. The tests check that the layout places nodes apart and handles empty and single-node
 * graphs. They also check that its core layouter sees the turned edge mirrored on a first run and
 * the original on a final run, and that every edge, direction and data map is as it was
 * afterwards.
 */
package app.layout.compact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.base.DataMap;
import app.base.Task;
import app.base.TaskCursor;
import app.base.TaskMap;
import app.base.TaskSource;
import app.layout.EdgeLabelKeys;
import app.layout.EdgeLayout;
import app.layout.Graph;
import app.layout.Layout;
import app.layout.LinePoints;
import app.layout.NodeKeys;
import app.layout.stage.LayoutOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class CompactLayoutTest {
    private final Graph graph = new Graph();
    private final TaskSource a = graph.addNode();
    private final TaskSource b = graph.addNode();
    private final TaskSource c = graph.addNode();
    private final TaskSource d = graph.addNode();
    // a cycle a -> b -> c -> a, and d hanging off it
    private final Task ab = graph.connect(a, b);
    private final Task bc = graph.connect(b, c);
    private final Task ca = graph.connect(c, a);
    private final Task cd = graph.connect(c, d);
    private final List<Task> edges = List.of(ab, bc, ca, cd);
    private final TaskMap left = new TaskMap();
    private final TaskMap right = new TaskMap();
    private final TaskMap ports = new TaskMap();

    public CompactLayoutTest() {
        for (Task edge : edges) {
            // Labels carry the edge's index in edges, so ca's labels are "left of 2" and "right of
            // 2".
            left.put(edge, "left of " + edges.indexOf(edge));
            right.put(edge, "right of " + edges.indexOf(edge));
            LinePoints port = new LinePoints();
            // Rotation 0.5 lets the test tell a mirrored copy, 0.5 + π, from the original.
            port.setRotation(0.5);
            ports.put(edge, new EdgeLayout[] {new EdgeLayout(edge, port)});
        }
        graph.setData(EdgeLabelKeys.LEFT, left);
        graph.setData(EdgeLabelKeys.RIGHT, right);
        graph.setData(NodeKeys.PORT_LIST, ports);
    }

    @Test
    public void laysOutACyclicGraphAndLeavesItAsItWas() {
        TaskMap order = new TaskMap();
        // Only a has an order value; the other nodes are absent from the map.
        order.put(a, 2);
        graph.setData(LayoutOptions.NODE_ORDER, order);

        new CompactLayout().doLayout(graph);

        Set<Object> places = new HashSet<>();
        for (TaskSource node : List.of(a, b, c, d)) {
            places.add(graph.centerOf(node));
        }
        // Four distinct centres mean no two nodes share a place.
        assertEquals(4, places.size());
        assertEquals(4, graph.nodeCount());
        List<Task> now = new ArrayList<>();
        for (TaskCursor it = graph.tasks(); it.hasNext(); it.next()) {
            now.add(it.current());
        }
        assertEquals(new HashSet<>(edges), new HashSet<>(now));
        assertEquals(4, now.size());
        // ca must still run from c to a, even though the layout turned it.
        assertSame(c, ca.source());
        assertSame(a, ca.target());
        // The final route is straight, from c's centre to a's.
        assertEquals(List.of(graph.centerOf(c), graph.centerOf(a)), graph.layoutOf(ca).points());
        // These must be the same instances, not equal copies: the layout must put back the
        // caller's own maps.
        assertSame(left, graph.getData(EdgeLabelKeys.LEFT));
        assertSame(right, graph.getData(EdgeLabelKeys.RIGHT));
        assertSame(ports, graph.getData(NodeKeys.PORT_LIST));
        assertSame(order, graph.getData(LayoutOptions.NODE_ORDER));
    }

    @Test
    public void laysOutTrivialGraphs() {
        Graph empty = new Graph();
        new CompactLayout().doLayout(empty);
        assertEquals(0, empty.nodeCount());
        Graph single = new Graph();
        TaskSource node = single.addNode();
        single.centerOf(node).setLocation(7, 7);
        new CompactLayout().doLayout(single);
        // The lone node is moved from x 7 to x 0.
        assertEquals(0, single.centerOf(node).getX(), 0);
    }

    @Test
    public void coreLayoutSeesTurnedEdgesMirroredAndTheMarkersLast() {
        // The caller's own map under the key, which the layout must replace during its final run
        // and restore afterwards.
        DataMap earlier = key -> "earlier";
        graph.setData(Layout.DEFAULT_KEY, earlier);
        List<Object[]> seen = new ArrayList<>();
        CompactLayout layout = new CompactLayout();
        // For each run, the core layouter records ca's port rotation, ca's left and right labels,
        // ab's left label and the map under the default key.
        layout.setCoreLayouter(g -> seen.add(new Object[] {
                ((EdgeLayout[]) g.getData(NodeKeys.PORT_LIST).get(ca))[0].points().rotation(),
                g.getData(EdgeLabelKeys.LEFT).get(ca), g.getData(EdgeLabelKeys.RIGHT).get(ca),
                g.getData(EdgeLabelKeys.LEFT).get(ab), g.getData(Layout.DEFAULT_KEY)}));

        layout.doLayout(graph);

        // Two runs: one on the turned graph and one final run.
        assertEquals(2, seen.size());
        // first run: the turned edge's port copied pointing the other way, its labels swapped
        assertEquals(0.5 + Math.PI, (Double) seen.get(0)[0], 1e-9);
        assertEquals("right of 2", seen.get(0)[1]);
        assertEquals("left of 2", seen.get(0)[2]);
        // ab is not turned, so its label is unchanged.
        assertEquals("left of 0", seen.get(0)[3]);
        // final run: the caller's own port and labels, and the stage's markers under the key
        assertEquals(0.5, (Double) seen.get(1)[0], 0);
        assertEquals("left of 2", seen.get(1)[1]);
        DataMap markers = (DataMap) seen.get(1)[4];
        // The final run sees a fresh marker map that is true for every edge.
        assertNotSame(earlier, markers);
        for (Task edge : edges) {
            assertTrue(markers.getBool(edge));
        }
        assertSame(earlier, graph.getData(Layout.DEFAULT_KEY));
    }
}
