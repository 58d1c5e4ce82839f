// Stand-in for the outside geometry library's point.
package b.geom;

import java.awt.geom.Point2D;

public class Coordinate extends Point2D.Double {

    public Coordinate(double x, double y) {
        super(x, y);
    }
}
