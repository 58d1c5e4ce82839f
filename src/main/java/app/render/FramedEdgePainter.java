/*
 * Paints an edge as a framed outline: the stroked path is merged with its start and end decoration
 * shapes into one area, which is filled with an optional color and then outlined with a thin
 * stroke. paintEdge runs this frame once with reverse set to true and once with it false, each
 * pass depending on its own check. Decoration types that cannot be merged are painted separately
 * after the outline, with the same placement transform they would have had. Subclasses can
 * override the transform, offset, paint and stroke hooks.
 */
package app.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

public class FramedEdgePainter extends EdgePainter {

    /**
     * Property key under which a Diagram context may hold a Color used to fill the framed area.
     */
    public static final String fillColorKey = "FramedEdgePainter.fillColor";
    private static final long lookupKey = com.jetbrains.cidr.lang.types.d.a(951709904822470201L, 556233864976469844L, null).a(258910499258352L);

    @Override
    protected void paintEdge(EdgeContext context, EdgeSpec spec, GeneralPath path, Graphics2D g, boolean shadow) {
        // The first pass uses reverse true, which adds half a unit to decoration offsets; the
        // second pass uses the plain stroke width.
        if (hasPrimary(context, g, shadow)) {
            paintFrame(context, g, path, true);
        }
        if (hasSecondary(context, g, shadow)) {
            paintFrame(context, g, path, false);
        }
    }

    /**
     * Saves the current paint and stroke because fillInterior and drawOutline replace them; both
     * are restored before the separate decorations are drawn, so those decorations use the
     * caller's graphics state.
     */
    protected void paintFrame(EdgeContext context, Graphics2D g, GeneralPath path, boolean reverse) {
        boolean enabled = Flags.enabled;
        Paint oldPaint = g.getPaint();
        Stroke oldStroke = g.getStroke();
        boolean skipDeco = false;
        boolean skipDecoOther = false;
        // The path stroked with the stroke already set on g forms the base area that the
        // decoration shapes are unioned into.
        Area area = new Area(oldStroke.createStrokedShape(path));
        EdgeType start = context.getStartType();
        if (start != EdgeType.NONE) {
            Shape primaryShape = start.getShape();
            // A missing shape or an excluded type marks the start decoration to be drawn on its
            // own after the outline instead of being merged.
            if (primaryShape == null || !isDrawable(start)) {
                skipDeco = true;
                if (enabled) {
                    AffineTransform tx = this.primaryTransform(context, path, start, reverse);
                    area.add(new Area(tx.createTransformedShape(primaryShape)));
                }
            }
            if (!skipDeco) {
                AffineTransform tx = this.primaryTransform(context, path, start, reverse);
                area.add(new Area(tx.createTransformedShape(primaryShape)));
            }
        }
        EdgeType end = context.getEndType();
        if (end != EdgeType.NONE) {
            Shape secondaryShape = end.getShape();
            // Same rule for the end decoration, which is placed with secondaryTransform instead.
            if (secondaryShape == null || !isDrawable(end)) {
                skipDecoOther = true;
                if (enabled) {
                    AffineTransform tx = this.secondaryTransform(context, path, end, reverse);
                    area.add(new Area(tx.createTransformedShape(secondaryShape)));
                }
            }
            if (!skipDecoOther) {
                AffineTransform tx = this.secondaryTransform(context, path, end, reverse);
                area.add(new Area(tx.createTransformedShape(secondaryShape)));
            }
        }
        // Turning the union back into a path lets it be filled and drawn as one outline, with no
        // inner edges where decorations overlap the line.
        GeneralPath result = new GeneralPath();
        result.append(area.getPathIterator(null), false);
        this.fillInterior(context, g, path, result, reverse);
        // Paint is reset between fill and outline so the outline is drawn in the caller's paint
        // rather than in the fill color.
        g.setPaint(oldPaint);
        this.drawOutline(context, g, path, result, reverse);
        g.setStroke(oldStroke);
        g.setPaint(oldPaint);
        // Separate decorations are drawn last, so they appear on top of the filled and outlined
        // frame.
        if (skipDeco) {
            AffineTransform tx = this.primaryTransform(context, path, start, reverse);
            this.drawPrimaryDecoration(context, g, path, start, tx);
        }
        if (skipDecoOther) {
            AffineTransform tx = this.secondaryTransform(context, path, end, reverse);
            this.drawSecondaryDecoration(context, g, path, end, tx);
        }
    }

    protected void drawOutline(EdgeContext context, Graphics2D g, GeneralPath path, GeneralPath result, boolean reverse) {
        // Leaves the outline stroke set on g; paintFrame restores the old stroke afterwards.
        g.setStroke(this.getOutlineStroke(context, reverse));
        g.draw(result);
    }

    /**
     * With no fill paint the area stays unfilled and g keeps its current paint.
     */
    protected void fillInterior(EdgeContext context, Graphics2D g, GeneralPath path, GeneralPath result, boolean reverse) {
        Paint fillPaint = this.getFillPaint(context, reverse);
        if (fillPaint != null) {
            g.setPaint(fillPaint);
            g.fill(result);
        }
    }

    protected AffineTransform primaryTransform(EdgeContext context, GeneralPath path, EdgeType type, boolean reverse) {
        double meshSize = this.primaryOffset(context, type, reverse);
        // primaryTransform passes true and secondaryTransform passes false as the last argument,
        // so the context can tell the two decorations apart.
        return context.computeTransform(path, type, meshSize, true);
    }

    protected double primaryOffset(EdgeContext context, EdgeType type, boolean reverse) {
        // Example: a stroke width of 3 gives an offset of 3.5 on a reversed pass and 3.0
        // otherwise.
        return context.getStrokeWidth() + (reverse ? 0.5 : 0.0);
    }

    protected AffineTransform secondaryTransform(EdgeContext context, GeneralPath path, EdgeType type, boolean reverse) {
        double meshSize = this.secondaryOffset(context, type, reverse);
        return context.computeTransform(path, type, meshSize, false);
    }

    protected double secondaryOffset(EdgeContext context, EdgeType type, boolean reverse) {
        return context.getStrokeWidth() + (reverse ? 0.5 : 0.0);
    }

    // The excluded types are drawn on their own instead of being merged into the framed outline.
    private boolean isDrawable(EdgeType type) {
        return EdgeType.TYPE_A != type && EdgeType.TYPE_B != type && EdgeType.TYPE_C != type && EdgeType.TYPE_D != type;
    }

    protected void drawPrimaryDecoration(EdgeContext context, Graphics2D g, GeneralPath path, EdgeType type, AffineTransform tx) {
        type.apply(g, tx);
    }

    protected void drawSecondaryDecoration(EdgeContext context, Graphics2D g, GeneralPath path, EdgeType type, AffineTransform tx) {
        type.apply(g, tx);
    }

    protected Paint getFillPaint(EdgeContext context, boolean reverse) {
        long mask = lookupKey ^ 0x41a3551a5b08L;
        // Only Diagram contexts carry properties; any other context, or a value under fillColorKey
        // that is not a Color, gives no fill.
        if (context instanceof Diagram) {
            Object paint = ((Diagram)context).getProperty(fillColorKey);
            if (paint instanceof Color) {
                return (Color) paint;
            }
        }
        return null;
    }

    protected Stroke getOutlineStroke(EdgeContext context, boolean reverse) {
        LineStyle lineStyle = context.getStyle();
        // Kind 127 builds a one-unit BasicStroke that keeps the style's cap, join, miter limit and
        // dash pattern; every other kind asks LineStyle for a width-1 style of the same kind.
        if (lineStyle.getKind() == 127) {
            return new BasicStroke(1.0f, lineStyle.getEndCap(), lineStyle.getLineJoin(), lineStyle.getMiterLimit(), lineStyle.getDashArray(), lineStyle.getDashPhase());
        }
        return LineStyle.of(1, lineStyle.getKind());
    }

    protected Stroke getSimpleStroke(EdgeContext context, boolean reverse) {
        LineStyle lineStyle = context.getStyle();
        // A kind 0 style is returned unchanged; any other kind is replaced by a kind 0 style with
        // its width rounded, so a width of 2.6 becomes 3.
        if (lineStyle.getKind() == 0) {
            return lineStyle;
        }
        return LineStyle.of(Math.round(lineStyle.getLineWidth()), (byte) 0);
    }
}
