/*
 * Builds a five-node graph whose first three nodes form the directed cycle 0→1→2→0 and runs
 * CompactLayout on it. It then paints every visible edge's route onto a 300 by 300 white image and
 * prints each node's centre. The image is written as a PNG to example.png, which is resolved
 * against the working directory.
 */
package app.render;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.base.Task;
import app.base.TaskCursor;
import app.base.TaskIterator;
import app.base.TaskSource;
import app.layout.Graph;
import app.layout.compact.CompactLayout;

/**
 * Lays out a small graph with a cycle, paints its edges as framed diagrams into a PNG file and
 * prints the node places and the file's name.
 */
public class Example {

    public static void main(String[] args) throws IOException {
        Graph graph = new Graph();
        TaskSource[] nodes = new TaskSource[5];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = graph.addNode();
        }
        // Each pair holds indices into nodes, source first, so {2, 0} closes the cycle through
        // nodes 0, 1 and 2.
        int[][] edges = {{0, 1}, {1, 2}, {2, 0}, {2, 3}, {3, 4}, {1, 4}};
        for (int[] edge : edges) {
            graph.connect(nodes[edge[0]], nodes[edge[1]]);
        }

        new CompactLayout().doLayout(graph);

        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // Shifts the origin so that a route point at (0, 0) lands 40 pixels in from the top left
        // corner.
        g.translate(40, 40);
        g.setColor(Color.BLACK);
        FramedEdgePainter painter = new FramedEdgePainter();
        for (TaskCursor it = graph.tasks(); it.hasNext(); it.next()) {
            Task edge = it.current();
            Diagram diagram = new Diagram();
            // The route is read only after doLayout has run, so the diagram gets the points that
            // the layout left on the edge.
            diagram.getSpec().addAll(graph.layoutOf(edge).points());
            diagram.setStyle(LineStyle.of(3, (byte) 0));
            diagram.setEndType(EdgeType.ARROW);
            diagram.setProperty(FramedEdgePainter.fillColorKey, Color.ORANGE);
            painter.paint(diagram, g, false);
        }
        for (TaskIterator it = graph.nodes(); it.hasNext(); it.advance()) {
            Point2D center = graph.centerOf(it.current());
            System.out.println("node " + it.current().getKey() + " at " + center.getX() + ", " + center.getY());
        }
        File file = new File("example.png");
        ImageIO.write(image, "png", file);
        System.out.println("wrote " + file.getAbsolutePath());
    }
}
