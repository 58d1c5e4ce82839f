/*
 * Builds an open polyline path from the points in list order.
 */
package app.render;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.List;

import b.b.b0;

/**
 * Joins the points with straight lines.
 */
class DefaultPathCalculator implements b0 {

    public GeneralPath calculatePath(List<? extends Point2D> points) {
        GeneralPath path = new GeneralPath();
        for (Point2D point : points) {
            // The path has no current point before the first moveTo, so the first point starts it;
            // an empty list gives an empty path.
            if (path.getCurrentPoint() == null) {
                path.moveTo(point.getX(), point.getY());
            } else {
                path.lineTo(point.getX(), point.getY());
            }
        }
        return path;
    }
}
