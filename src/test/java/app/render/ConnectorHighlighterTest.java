/*
 * Paints highlighters from ConnectorView onto a 100x100 RGB image and probes single pixels for the
 * highlight colour, then checks getBounds. While inactive, the highlighter is expected to outline
 * every route placement and leave the rectangle node alone. After setActive(true) it is expected
 * to draw only the node's box. Each bounds check is the covered area grown by 3 on every side, and
 * a view with no routes and no selection is expected to report null bounds.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import b.geom.Box;
import b.geom.Coordinate;
import b.geom.OrientedBox;
import b.layout.Placement;
import b.util.ItemList;
import org.junit.Test;

public class ConnectorHighlighterTest {
    private static final int HIGHLIGHT = ConnectorView.highlightColor().getRGB();
    /**
     * A new TYPE_INT_RGB image starts all black, so any pixel the highlighter does not paint keeps
     * that colour.
     */
    private final BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    /**
     * In the stub, an angle of 0 puts this route at x 10..30 and y 10..15, with its top edge on
     * row 10.
     */
    private final Placement thin = new Placement(new OrientedBox(new Coordinate(10, 10), 20, 5, 0));
    private final Placement selected = new Placement(new OrientedBox(new Coordinate(40, 40), 30, 10, 0));
    private final ItemList routes = new ItemList();
    /**
     * The node covers x 60..90 and y 5..25, so (75,5) is the middle of its top edge.
     */
    private final RectangleNode rect = new RectangleNode(new Placement(new OrientedBox(new Box(60, 5, 30, 20))));

    public ConnectorHighlighterTest() {
        routes.add(thin);
        routes.add(selected);
    }

    @Test
    public void outlinesEveryRouteAndTheSelectedOneThick() {
        ConnectorHighlighter highlighter = new ConnectorView(rect, routes).createHighlighter(null, selected);
        highlighter.paint(image.createGraphics());
        assertEquals(HIGHLIGHT, image.getRGB(20, 10));
        // Row 11 lies one pixel inside the thin route, so an unselected route gets only a
        // one-pixel outline.
        assertNotEquals(HIGHLIGHT, image.getRGB(20, 11));
        // The selected route's top edge is row 40, and both row 39 and row 41 are highlighted, so
        // the selected route is expected to get a wider stroke.
        assertEquals(HIGHLIGHT, image.getRGB(55, 41));
        assertEquals(HIGHLIGHT, image.getRGB(55, 39));
        // nothing of the endpoint while inactive
        assertNotEquals(HIGHLIGHT, image.getRGB(75, 5));
        // The routes together cover x 10..70 and y 10..50. Growing that by 3 on each side gives x
        // 7..73 and y 7..53, which is width 66 and height 46.
        assertEquals(new Rectangle(7, 7, 66, 46), highlighter.getBounds());
        assertNull(new ConnectorView(rect, new ItemList()).createHighlighter(null, null).getBounds());
    }

    @Test
    public void drawsTheEndpointBoxWhenActive() {
        ConnectorHighlighter highlighter = new ConnectorView(rect, routes).createHighlighter(null, selected);
        highlighter.setActive(true);
        highlighter.paint(image.createGraphics());
        assertEquals(HIGHLIGHT, image.getRGB(75, 5));
        // Once active, the highlighter no longer outlines the routes.
        assertNotEquals(HIGHLIGHT, image.getRGB(20, 10));
        // The node box (60,5,30,20) grown by 3 on each side gives x 57..93 and y 2..28.
        assertEquals(new Rectangle(57, 2, 36, 26), highlighter.getBounds());

        EdgeContext edge = new EdgeContext();
        edge.setSide((byte) 1);
        edge.setOffset(10);
        PortNode port = new PortNode(new Placement(new OrientedBox(new Box(50, 80, 0, 0))), edge);
        ConnectorHighlighter portHighlighter = new ConnectorView(port, routes).createHighlighter(null, null);
        portHighlighter.setActive(true);
        // A port of zero size at (50,80), with side 1 and offset 10, is expected to give a
        // 16-pixel square centred on (50,75). That centre is 5 above the port's point, with x
        // unchanged.
        assertEquals(new Rectangle(42, 67, 16, 16), portHighlighter.getBounds());
    }
}
