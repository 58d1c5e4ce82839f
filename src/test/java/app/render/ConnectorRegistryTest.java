/*
 * Tests the registry returned by ConnectorRegistry.getInstance. A name is registered with a raw
 * map from handler interface class to handler instance, and the tests then look handlers up by
 * class, attach the config to a connector and unregister it. The handlers helper starts from
 * getHandlers() and puts in a spacing handler that records every connector it is attached to, plus
 * a path calculator that draws from the first point to the origin. The names "kept" and "defaults"
 * are never unregistered here.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import b.b.b0;
import b.b.cq;
import b.b.iq;
import org.junit.Test;

/**
 * The raw Map returned by getHandlers is filled with put, which the compiler flags as unchecked.
 */
@SuppressWarnings("unchecked")
public class ConnectorRegistryTest {
    private final ConnectorRegistry registry = ConnectorRegistry.getInstance();
    private final List<Object> attached = new ArrayList<>();
    private final cq spacing = attached::add;
    // a path calculator that draws every connector back to the origin
    private final b0 toOrigin = points -> {
        GeneralPath path = new GeneralPath();
        // Only the first point is used, so the path always runs from that point to (0,0).
        path.moveTo(points.get(0).getX(), points.get(0).getY());
        path.lineTo(0, 0);
        return path;
    };

    private Map handlers() {
        Map handlers = registry.getHandlers();
        handlers.put(cq.class, spacing);
        handlers.put(b0.class, toOrigin);
        return handlers;
    }

    @Test
    public void registersLooksUpAndAttachesConfigs() {
        registry.register("toOrigin", handlers());
        assertTrue(registry.getNames().contains("toOrigin"));
        assertSame(spacing, registry.lookup("toOrigin", cq.class));
        Diagram diagram = new Diagram();
        diagram.getSpec().add(new Point2D.Double(10, 20));
        diagram.getSpec().add(new Point2D.Double(30, 20));
        // Before the config is attached, the path follows the spec points, so its right edge is at
        // x=30.
        assertEquals(30, diagram.getPath().getBounds2D().getMaxX(), 0);

        registry.attach(diagram, "toOrigin");
        registry.attach(diagram, "toOrigin");

        // The same name is attached twice, but the spacing handler is expected to have run only
        // once.
        assertEquals(List.of(diagram), attached);
        // Once the config is attached, the path is expected to come from toOrigin, so it reaches
        // y=0.
        assertEquals(0, diagram.getPath().getBounds2D().getMinY(), 0);
        registry.unregister("toOrigin");
        assertFalse(registry.getNames().contains("toOrigin"));
        assertNull(registry.lookup("toOrigin", cq.class));
        // After the name is unregistered, lookup gives null, but attach is expected to throw
        // IllegalArgumentException.
        try {
            registry.attach(diagram, "toOrigin");
            fail();
        } catch (IllegalArgumentException expected) {
            // an unknown name
        }
    }

    private void assertRefused(Map handlers, String message) {
        try {
            registry.register("kept", handlers);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void refusesConfigsWithoutPathCalculatorOrBendHandler() {
        registry.register("kept", handlers());
        // with neither, the path calculator is named
        assertRefused(new HashMap(), "Need PathCalculator instance!");
        Map noBendHandler = handlers();
        noBendHandler.remove(iq.class);
        assertRefused(noBendHandler, "Need BendHandler instance!");
        assertSame(toOrigin, registry.lookup("kept", b0.class));
    }

    @Test
    public void looksUpByIdentityOfTheHandlerClass() {
        Map handlers = registry.getHandlers();
        registry.register("defaults", handlers);
        assertSame(handlers.get(iq.class), registry.lookup("defaults", iq.class));
        // Lookup is expected to match the exact key class only. A class other than the key, and
        // Object, both give null.
        assertNull(registry.lookup("defaults", DefaultPathCalculator.class));
        assertNull(registry.lookup("defaults", Object.class));
        // The default map from getHandlers is expected to have no cq entry. Lookup under an
        // unknown name gives null rather than the exception that attach throws.
        assertNull(registry.lookup("defaults", cq.class));
        assertNull(registry.lookup("no such name", b0.class));
    }
}
