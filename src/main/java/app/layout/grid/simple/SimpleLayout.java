/*
 * Chooses the counted edges by mode and gives each node a layer through a memoized longest-path
 * search over its counted incoming edges. It then sorts the nodes by their order values and
 * assigns columns within each row in that sorted order. Centres are set in place before RouteStage
 * runs on the graph.
 */
package app.layout.grid.simple;

import app.base.DataMap;
import app.base.Task;
import app.base.TaskCursor;
import app.base.TaskIterator;
import app.base.TaskSource;
import app.layout.Graph;
import app.layout.Layout;
import app.layout.stage.LayoutOptions;
import app.layout.stage.RouteStage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Core layout that places the visible nodes on a grid, one row a layer, and routes every visible
 * edge from centre to centre. A node's layer is the longest path to it over the counted edges;
 * within a layer the nodes follow their {@link LayoutOptions#NODE_ORDER} values when there are
 * any.
 */
public class SimpleLayout implements Layout {

    /**
     * Distance between neighbouring places of the grid.
     */
    private static final double GRID = 50;

    private final LayoutOptions options = new LayoutOptions();
    private Object key = DEFAULT_KEY;

    public LayoutOptions options() {
        return options;
    }

    public void setMode(byte mode) {
        options.setMode(mode);
    }

    /**
     * Sets the key of the DataMap that marks the counted edges in mode 2.
     */
    public void setKey(Object key) {
        this.key = key;
    }

    public void doLayout(Graph graph) {
        byte mode = options.getMode();
        DataMap marked = graph.getData(key);
        Map<TaskSource, List<Task>> countedIn = new HashMap<>();
        for (TaskCursor it = graph.tasks(); it.hasNext(); it.next()) {
            Task edge = it.current();
            // Mode bit 1 counts every visible edge. Bit 2 counts the edges marked true under key,
            // or all of them when no map is stored there. With neither bit set, no edge counts and
            // every node sits in row 0.
            if ((mode & 1) != 0 || (mode & 2) != 0 && (marked == null || marked.getBool(edge))) {
                countedIn.computeIfAbsent(edge.target(), n -> new ArrayList<>()).add(edge);
            }
        }
        List<TaskSource> nodes = new ArrayList<>();
        Map<TaskSource, Integer> layer = new HashMap<>();
        for (TaskIterator it = graph.nodes(); it.hasNext(); it.advance()) {
            nodes.add(it.current());
            layerOf(it.current(), countedIn, layer);
        }
        DataMap order = graph.getData(LayoutOptions.NODE_ORDER);
        if (order != null) {
            // The sort is stable, so nodes with equal values keep graph order, including absent
            // ones read as 0. Layers are already fixed at this point, so the sort changes only
            // columns.
            nodes.sort(Comparator.comparingDouble(order::getDouble));
        }
        Map<Integer, Integer> used = new HashMap<>();
        for (TaskSource node : nodes) {
            int row = layer.get(node);
            // merge returns the row's count after adding one, so the first node in a row gets
            // column 0 and the third node of row 1 lands at (100, 50).
            int column = used.merge(row, 1, Integer::sum) - 1;
            graph.centerOf(node).setLocation(column * GRID, row * GRID);
        }
        new RouteStage().doLayout(graph);
    }

    /**
     * The longest path of counted edges that ends at the node. While the node is on the path its
     * layer reads -1, so an edge from it closes a cycle and adds nothing.
     */
    private static int layerOf(TaskSource node, Map<TaskSource, List<Task>> countedIn, Map<TaskSource, Integer> layer) {
        Integer known = layer.get(node);
        if (known == null) {
            // For the cycle 0→1→2→0 starting at 0, the walk reaches 2, then 1, then 0 again while
            // it reads -1. So 1 gets layer 0, 2 gets layer 1 and 0 gets layer 2.
            layer.put(node, -1);
            known = 0;
            for (Task edge : countedIn.getOrDefault(node, List.of())) {
                known = Math.max(known, layerOf(edge.source(), countedIn, layer) + 1);
            }
            layer.put(node, known);
        }
        return known;
    }
}
