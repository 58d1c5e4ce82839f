package app.render;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * The points an edge is drawn through, from its start to its end.
 */
public class EdgeSpec extends ArrayList<Point2D.Double> {
}
