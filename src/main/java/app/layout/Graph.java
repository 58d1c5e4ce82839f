/*
 * Adds three HashMaps to the structure: data maps by key, node centres and edge routes. Centres
 * and routes are made on first request and returned as live objects, so a layout changes them in
 * place. Hiding a node or edge with detach keeps these entries, while remove drops them.
 */
package app.layout;

import app.base.DataMap;
import app.base.ModelContext;
import app.base.Task;
import app.base.TaskCursor;
import app.base.TaskSource;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

/**
 * A graph to lay out: the structure, the data maps by key, the node centres and edge layouts.
 * Hidden nodes and edges keep their data and can be shown again.
 */
public class Graph extends ModelContext {
    private final Map<Object, DataMap> data = new HashMap<>();
    private final Map<TaskSource, Point2D.Double> centers = new HashMap<>();
    private final Map<Task, EdgeLayout> layouts = new HashMap<>();

    /**
     * Returns the map under <code>key</code> (null allowed), or null.
     */
    public DataMap getData(Object key) {
        return data.get(key);
    }

    public void setData(Object key, DataMap map) {
        data.put(key, map);
    }

    public void clearData(Object key) {
        data.remove(key);
    }

    /**
     * The node's centre, which a layout moves in place; (0, 0) until it is set.
     */
    public Point2D.Double centerOf(TaskSource node) {
        // Asking for a node that is not yet known stores a new (0, 0) point for it, even if the
        // node has been removed.
        return centers.computeIfAbsent(node, n -> new Point2D.Double());
    }

    /**
     * The edge's route.
     */
    public EdgeLayout layoutOf(Task edge) {
        return layouts.computeIfAbsent(edge, e -> new EdgeLayout(e, new LinePoints()));
    }

    /**
     * Hides the edge; returns true when it was visible.
     */
    public boolean detach(Task edge) {
        return unlink(edge);
    }

    public void attach(Task edge) {
        link(edge);
    }

    /**
     * Hides the node alone; its edges must be hidden first.
     */
    public void detach(TaskSource node) {
        // Only the node set changes; the node's edge lists and centre stay as they are.
        nodeSet.remove(node);
    }

    public void attach(TaskSource node) {
        nodeSet.add(node);
    }

    public void remove(Task edge) {
        unlink(edge);
        layouts.remove(edge);
    }

    /**
     * Removes the node with its visible edges.
     */
    public void remove(TaskSource node) {
        // Walks a snapshot of the visible edges, so removing them does not disturb the walk.
        // Hidden edges are not in the node's lists and keep their routes.
        for (TaskCursor it = node.tasks(); it.hasNext(); it.next()) {
            remove(it.current());
        }
        nodeSet.remove(node);
        centers.remove(node);
    }
}
