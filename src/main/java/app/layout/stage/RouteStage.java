/*
 * Lays out edges by giving each visible edge a two-point route: it clears the edge's layout, then
 * adds a copy of the source centre and a copy of the target centre.
 */
package app.layout.stage;

import app.base.Task;
import app.base.TaskCursor;
import app.layout.Cleaner;
import app.layout.EdgeLayout;
import app.layout.Graph;
import app.layout.Layout;

import java.awt.geom.Point2D;

/**
 * Routes every visible edge in a straight line from its source's centre to its target's.
 */
public class RouteStage implements Layout {

    public void doLayout(Graph graph) {
        for (TaskCursor it = graph.tasks(); it.hasNext(); it.next()) {
            Task edge = it.current();
            EdgeLayout route = graph.layoutOf(edge);
            Cleaner.clean(route);
            // These are copies, so moving a node later does not move the route's points.
            route.points().add((Point2D.Double) graph.centerOf(edge.source()).clone());
            route.points().add((Point2D.Double) graph.centerOf(edge.target()).clone());
        }
    }
}
