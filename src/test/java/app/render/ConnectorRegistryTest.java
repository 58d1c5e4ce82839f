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

@SuppressWarnings("unchecked")
public class ConnectorRegistryTest {
    private final ConnectorRegistry registry = ConnectorRegistry.getInstance();
    private final List<Object> attached = new ArrayList<>();
    private final cq spacing = attached::add;
    // a path calculator that draws every connector back to the origin
    private final b0 toOrigin = points -> {
        GeneralPath path = new GeneralPath();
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
        assertEquals(30, diagram.getPath().getBounds2D().getMaxX(), 0);

        registry.attach(diagram, "toOrigin");
        registry.attach(diagram, "toOrigin");

        assertEquals(List.of(diagram), attached);
        assertEquals(0, diagram.getPath().getBounds2D().getMinY(), 0);
        registry.unregister("toOrigin");
        assertFalse(registry.getNames().contains("toOrigin"));
        assertNull(registry.lookup("toOrigin", cq.class));
        try {
            registry.attach(diagram, "toOrigin");
            fail();
        } catch (IllegalArgumentException expected) {
            // an unknown name
        }
    }

    @Test
    public void refusesConfigsWithoutPathCalculatorOrBendHandler() {
        registry.register("kept", handlers());
        for (Object[] refusal : new Object[][] {{iq.class, "Need PathCalculator instance!"},
                {b0.class, "Need PathCalculator instance!"}, {iq.class, "Need BendHandler instance!"}}) {
            Map handlers = refusal[1].equals("Need BendHandler instance!") ? handlers() : new HashMap();
            handlers.remove(refusal[0]);
            try {
                registry.register("kept", handlers);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals(refusal[1], e.getMessage());
            }
        }
        assertSame(toOrigin, registry.lookup("kept", b0.class));
    }

    @Test
    public void looksUpByIdentityOfTheHandlerClass() {
        Map handlers = registry.getHandlers();
        registry.register("defaults", handlers);
        assertSame(handlers.get(iq.class), registry.lookup("defaults", iq.class));
        assertNull(registry.lookup("defaults", DefaultPathCalculator.class));
        assertNull(registry.lookup("defaults", Object.class));
        assertNull(registry.lookup("defaults", cq.class));
        assertNull(registry.lookup("no such name", b0.class));
    }
}
