/*
 * Paints a horizontal edge from (40,30) to (110,30), with a line style width of 6, onto a white
 * 120x60 image using black as the graphics colour, then probes pixels. With a fill colour and an
 * arrow end, the line and arrow are expected to form one frame outlined in black and filled red.
 * Without a fill the frame stays hollow, and a TYPE_A start is drawn by itself with the line's
 * stroke.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class FramedEdgePainterTest {
    private static final int WHITE = Color.WHITE.getRGB();
    private static final int BLACK = Color.BLACK.getRGB();
    private static final int RED = Color.RED.getRGB();
    private final BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);

    /**
     * The points are added to the edge's existing spec, so each caller passes a freshly made edge.
     */
    private void paint(EdgeContext edge) {
        edge.getSpec().add(new Point2D.Double(40, 30));
        edge.getSpec().add(new Point2D.Double(110, 30));
        edge.setStyle(LineStyle.of(6, (byte) 0));
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 60);
        // Black is the colour the outline is expected to take.
        g.setColor(Color.BLACK);
        new FramedEdgePainter().paint(edge, g, false);
    }

    @Test
    public void paintsTheLineAndArrowAsOneFilledFrame() {
        Diagram diagram = new Diagram();
        diagram.setProperty(FramedEdgePainter.fillColorKey, Color.RED);
        diagram.setEndType(EdgeType.ARROW);
        paint(diagram);
        assertEquals(RED, image.getRGB(60, 30));
        // outlined, width 1, on both sides of the line
        assertEquals(BLACK, image.getRGB(60, 27));
        // Row 25 stays white, so the outline is only about one pixel thick.
        assertEquals(WHITE, image.getRGB(60, 25));
        assertEquals(BLACK, image.getRGB(60, 33));
        // the arrow head, wider than the line, is inside the frame
        assertEquals(RED, image.getRGB(90, 36));
        // the NONE start adds nothing
        assertEquals(WHITE, image.getRGB(35, 30));
    }

    @Test
    public void leavesTheFrameHollowWithoutFillAndDrawsExcludedEndsOnTheirOwn() {
        EdgeContext edge = new EdgeContext();
        edge.setStartType(EdgeType.TYPE_A);
        paint(edge);
        // (80,30) lies inside the band and stays white, so without a fill colour the frame is only
        // outlined.
        assertEquals(WHITE, image.getRGB(80, 30));
        assertEquals(BLACK, image.getRGB(80, 27));
        // the circle at the start is drawn with the line's stroke, not merged into the frame
        assertEquals(BLACK, image.getRGB(38, 30));
        // (52,30) is 12 right of the start point and white, so the start shape does not reach it
        // and nothing fills the line there.
        assertEquals(WHITE, image.getRGB(52, 30));
    }
}
