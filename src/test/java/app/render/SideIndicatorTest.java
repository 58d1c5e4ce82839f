/*
 * Paints a SideIndicator into a black image in white for a 40x40 rectangle centred on (50,50). For
 * each single side bit (1, 2, 4, 8), it checks that the pixel 19 from the centre toward that side
 * is painted while the mirrored pixel is not. Side 3 is expected to paint none of the four
 * positions. A last check expects getBounds to be the rectangle grown by 2.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import b.geom.Coordinate;
import org.junit.Test;

public class SideIndicatorTest {
    private static final int BLACK = Color.BLACK.getRGB();
    private final Rectangle2D rect = new Rectangle2D.Double(30, 30, 40, 40);

    private BufferedImage paint(int side) {
        // A new image starts black, and painting uses white, so a painted pixel is anything other
        // than black.
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        // the point at the rectangle's centre, the span 0..100 along the side
        new SideIndicator((byte) 0, (byte) side, new Coordinate(50, 50), 0, 100, null, 1, 20).paint(g, rect);
        return image;
    }

    @Test
    public void drawsAnArrowPushedOutByTheOffset() {
        // the arrow tips: above, below, left and right of the point by 20
        int[][] tips = {{1, 50, 31}, {2, 50, 69}, {4, 31, 50}, {8, 69, 50}};
        for (int[] tip : tips) {
            BufferedImage image = paint(tip[0]);
            assertNotEquals(BLACK, image.getRGB(tip[1], tip[2]));
            // The mirrored point, such as (50,69) for (50,31), lies on the far side and must stay
            // unpainted.
            assertEquals(BLACK, image.getRGB(100 - tip[1], 100 - tip[2]));
        }
        // Side 3 combines bits 1 and 2, and no tip is expected at any of the four positions.
        BufferedImage none = paint(3);
        for (int[] tip : tips) {
            assertEquals(BLACK, none.getRGB(tip[1], tip[2]));
        }
        Rectangle bounds = new SideIndicator((byte) 0, (byte) 1, new Coordinate(50, 50), 0, 100, null, 1, 2.7).getBounds(rect);
        // With 2.7 as the last argument, the expected bounds are the rectangle (30,30,40,40) grown
        // by 2 on each side: 30-2=28 and 40+4=44.
        assertEquals(new Rectangle(28, 28, 44, 44), bounds);
    }
}
