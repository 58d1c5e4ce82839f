/*
 * Extends an edge context with a property map and a route config, and caches the path that the
 * config's path calculator builds from the points. Static helpers read and replace the config and
 * load classes by name.
 */
package app.render;

import java.awt.geom.GeneralPath;
import java.util.HashMap;
import java.util.Map;

/**
 * A connector with properties and a route config, whose path comes from the config's path
 * calculator. A new one starts with the registry's default config.
 */
public class Diagram extends EdgeContext {
    // The handler classes, loaded on first use; ConnectorRegistry matches them with ==.
    static Class strategyClass;
    static Class smootherClass;
    static Class routerClass;
    static Class optimizerClass;
    static Class simplifierClass;
    static Class pathCalculatorClass;
    static Class edgeAdjusterClass;
    static Class portLocatorClass;
    static Class connectorClass;
    static Class anchorClass;
    static Class bendHandlerClass;
    static Class sizerClass;
    static Class shaperClass;
    static Class spacingClass;
    static Class layoutClass;
    static Class routeGeneratorClass;

    private final Map<String, Object> properties = new HashMap<>();
    /**
     * Read once per diagram, when it is created.
     */
    private RouteConfig config = ConnectorRegistry.getInstance().getDefaults();
    private GeneralPath path;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error that keeps its message, so callers declare
            // nothing.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static RouteConfig getConfig(Diagram diagram) {
        return diagram.config;
    }

    static void setConfig(Diagram diagram, RouteConfig config) {
        diagram.config = config;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    /**
     * Recomputes the path through the points with the config's path calculator.
     */
    public void refresh() {
        // The config must have a path calculator; a null one throws NullPointerException here.
        path = config.pathCalculator.calculatePath(getSpec());
    }

    /**
     * The path of the last refresh, refreshed first if there was none.
     */
    @Override
    public GeneralPath getPath() {
        // Neither setConfig nor a change to the points clears this cache, so call refresh after
        // either one to avoid a stale path.
        if (path == null) {
            refresh();
        }
        return path;
    }
}
