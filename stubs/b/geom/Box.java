// Stand-in for the outside geometry library's axis-aligned rectangle.
package b.geom;

import java.awt.geom.Rectangle2D;

public class Box extends Rectangle2D.Double {

    public Box(double x, double y, double width, double height) {
        super(x, y, width, height);
    }
}
