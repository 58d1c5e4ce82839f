/*
 * Extends BasicStroke with a kind byte: the public constructor marks custom strokes, and of builds
 * butt-capped, mitred strokes from a width and a kind.
 */
package app.render;

import java.awt.BasicStroke;

/**
 * A stroke of a kind: 0 a plain line, 127 a custom stroke, any other kind dashed with dashes kind
 * times the width.
 */
public class LineStyle extends BasicStroke {
    private final byte kind;

    /**
     * A custom style, of kind 127.
     */
    public LineStyle(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase) {
        super(width, cap, join, miterLimit, dash, dashPhase);
        kind = 127;
    }

    private LineStyle(float width, byte kind, float[] dash) {
        super(width, CAP_BUTT, JOIN_MITER, 10, dash, 0);
        this.kind = kind;
    }

    public static LineStyle of(float width, byte kind) {
        // Width 2 with kind 3 gives dashes of 6 and gaps of 2; kind 0 passes no dash array, so the
        // line is solid.
        return new LineStyle(width, kind, kind == 0 ? null : new float[] {kind * width, width});
    }

    public byte getKind() {
        return kind;
    }
}
