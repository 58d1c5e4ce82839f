/*
 * Holds an edge's points and drawing attributes and derives geometry from them. getPath rebuilds
 * straight segments from the current points on every call, and computeTransform works out where
 * and how an end shape sits by walking the flattened path.
 */
package app.render;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * An edge as painters see it: its points, its end types, its line style, and the side and offset
 * of its port.
 */
public class EdgeContext {
    private final EdgeSpec spec = new EdgeSpec();
    private EdgeType startType = EdgeType.NONE;
    private EdgeType endType = EdgeType.NONE;
    /**
     * A solid line one unit wide, since kind 0 has no dash.
     */
    private LineStyle style = LineStyle.of(1, (byte) 0);
    private byte side;
    private double offset;

    public EdgeSpec getSpec() {
        return spec;
    }

    /**
     * The straight lines through the points.
     */
    public GeneralPath getPath() {
        return new DefaultPathCalculator().calculatePath(spec);
    }

    public EdgeType getStartType() {
        return startType;
    }

    public void setStartType(EdgeType startType) {
        this.startType = startType;
    }

    public EdgeType getEndType() {
        return endType;
    }

    public void setEndType(EdgeType endType) {
        this.endType = endType;
    }

    public LineStyle getStyle() {
        return style;
    }

    public void setStyle(LineStyle style) {
        this.style = style;
    }

    public double getStrokeWidth() {
        return style.getLineWidth();
    }

    public byte getSide() {
        return side;
    }

    public void setSide(byte side) {
        this.side = side;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    /**
     * Places an end shape, drawn pointing along x with its tip at the origin, at the start or the
     * end of the path, pointing outwards along its first or last segment and scaled by
     * <code>meshSize</code>.
     */
    public AffineTransform computeTransform(GeneralPath path, EdgeType type, double meshSize, boolean atStart) {
        List<double[]> points = new ArrayList<>();
        // Flatness 1 replaces curves with lines, so each segment is a MOVETO or LINETO whose point
        // is its first two values.
        for (PathIterator it = path.getPathIterator(null, 1); !it.isDone(); it.next()) {
            double[] point = new double[6];
            // A close segment has no coordinates, so it is left out.
            if (it.currentSegment(point) != PathIterator.SEG_CLOSE) {
                points.add(point);
            }
        }
        // Needs at least two points; with fewer, get(1) or get(-1) throws.
        int last = points.size() - 1;
        double[] tip = points.get(atStart ? 0 : last);
        double[] from = points.get(atStart ? 1 : last - 1);
        AffineTransform tx = AffineTransform.getTranslateInstance(tip[0], tip[1]);
        // Rotating by the vector from the neighbour to the tip turns the shape outwards. For (0,0)
        // to (10,0), the end turns by 0 and the start by π; two equal points leave it unturned.
        tx.rotate(tip[0] - from[0], tip[1] - from[1]);
        // The scale is applied to the shape before the rotation and translation, so meshSize 2
        // makes the arrow 8 long and 4 wide.
        tx.scale(meshSize, meshSize);
        return tx;
    }
}
