/*
 * A point list that also carries bit flags for bends, bit flags for the mode and an optional
 * rotation.
 */
package app.layout;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * The points of a line, with its bend flags (1 bend A, 2 bend B), its mode bits (16 reversed, 32
 * mirrored horizontally) and its rotation.
 */
public class LinePoints extends ArrayList<Point2D.Double> {
    private byte flags;
    private byte mode;
    /**
     * NaN stands for no rotation, so setRotation(Double.NaN) clears the rotation again.
     */
    private double rotation = Double.NaN;

    public LinePoints() {
    }

    /**
     * Copies the points alone; flags, mode and rotation start clear.
     */
    public LinePoints(LinePoints src) {
        super(src);
    }

    public void addFlag(byte flag) {
        // Bits only accumulate: addFlag((byte) 3) sets both bends, and no method here clears a
        // bit.
        flags |= flag;
    }

    public boolean hasBendA() {
        return (flags & 1) != 0;
    }

    public boolean hasBendB() {
        return (flags & 2) != 0;
    }

    public void addMode(byte bits) {
        mode |= bits;
    }

    public boolean isReversed() {
        return (mode & 16) != 0;
    }

    public boolean isHorizontalMirror() {
        return (mode & 32) != 0;
    }

    /**
     * True when the line has two points or more and its ends share their x.
     */
    public boolean isVertical() {
        // Compares exact doubles, so ends that differ only by rounding do not count as vertical.
        return size() > 1 && get(0).x == get(size() - 1).x;
    }

    public boolean hasRotation() {
        return !Double.isNaN(rotation);
    }

    public double rotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }
}
