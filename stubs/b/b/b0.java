// Stand-in for the outside library's path calculator handler type.
package b.b;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.List;

public interface b0 {

    /**
     * The path that a connector through these points is drawn along.
     */
    GeneralPath calculatePath(List<? extends Point2D> points);
}
