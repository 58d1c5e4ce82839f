/*
 * Copies only the points, and end writes them back into the existing lists, so any flags, mode and
 * rotation that the run set are kept.
 */
package app.layout;

import app.base.Task;
import app.base.TaskCursor;

import java.util.HashMap;
import java.util.Map;

/**
 * Brackets a run on a graph: begin keeps the route of each visible edge and end puts those routes
 * back, so the run leaves no route of its own on them.
 */
public class SweepPass {
    private final Map<Task, LinePoints> routes = new HashMap<>();

    /**
     * Calling begin a second time before end replaces the saved routes with the newer ones.
     */
    public void begin(Graph graph) {
        for (TaskCursor it = graph.tasks(); it.hasNext(); it.next()) {
            routes.put(it.current(), new LinePoints(graph.layoutOf(it.current()).points()));
        }
    }

    public void end(Graph graph) {
        for (Map.Entry<Task, LinePoints> route : routes.entrySet()) {
            LinePoints points = graph.layoutOf(route.getKey()).points();
            points.clear();
            points.addAll(route.getValue());
        }
        // Emptying the saved routes lets the same pass bracket a later run.
        routes.clear();
    }
}
