/*
 * Holds the single registry of named route configurations, each a RouteConfig whose handler slots
 * are filled from a map keyed by Class. register builds a config from such a map and requires a
 * path calculator and a bend handler; lookup returns one slot of a named config, chosen by the
 * requested Class; attach installs a named config on a Diagram and refreshes it. Each handler
 * class is loaded by name on first use and cached in a static field of Diagram, so register,
 * lookup and getHandlers compare against the same Class objects. getHandlers supplies a starter
 * map, and a separate DEFAULT config is kept for package use.
 */
package app.render;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import b.b.*;

public final class ConnectorRegistry {
    /**
     * Maps each registered name to its RouteConfig; registering a name again replaces its config.
     */
    Map entries;
    /**
     * Read-only live view of the registered names, which reflects later registrations and removals
     * without being rebuilt.
     */
    Set entryView;
    /**
     * Config named DEFAULT, built with only a bend handler and a path calculator; it is never put
     * into entries, so lookup and attach cannot find it by name.
     */
    private final RouteConfig defaultConfig;
    private static final long key =
            com.jetbrains.cidr.lang.types.d.a(2090076330710656040L, -8973944245884280291L, null).a(203590436896428L);
    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    private static final ConnectorRegistry instance = new ConnectorRegistry();

    private ConnectorRegistry() {
        long dk = key ^ 0x3f7e30d30198L;
        defaultConfig = new RouteConfig("DEFAULT");
        defaultConfig.bendHandler = new DefaultBendHandler();
        defaultConfig.pathCalculator = new DefaultPathCalculator();
        entries = new HashMap();
        entryView = Collections.unmodifiableSet(entries.keySet());
    }

    /**
     * Returns the one registry.
     */
    public static ConnectorRegistry getInstance() {
        return instance;
    }

    /**
     * Returns a new mutable map holding a new default bend handler and path calculator keyed by
     * their classes, so a caller can add entries and pass it to register, which requires these
     * two.
     */
    public Map getHandlers() {
        long dk = key ^ 0x4ed4892189cL;
        Map result;
        result = new HashMap();

        try {
            try {
                // Each class is loaded by name once and cached in Diagram; later calls reuse the
                // cached Class, so map keys stay identical to the ones lookup compares with ==.
                result.put(Diagram.bendHandlerClass == null ?
                        (Diagram.bendHandlerClass = Diagram.loadClass("b.b.iq")) : Diagram.bendHandlerClass,
                        new DefaultBendHandler());
                result.put(Diagram.pathCalculatorClass == null ?
                        (Diagram.pathCalculatorClass = Diagram.loadClass("b.b.b0")) : Diagram.pathCalculatorClass,
                        new DefaultPathCalculator());
            } catch (IllegalArgumentException e) {
                throw e;
            }

            return result;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Builds a new RouteConfig under the given name, taking one map entry per handler class; a
     * class absent from the map leaves its slot null, and a value of the wrong type fails its cast
     * with ClassCastException before anything is stored.
     */
    public void register(String key, Map handlers) {
        long dk = this.key ^ 0x13700557258bL;
        RouteConfig config = new RouteConfig(key);

        try {
            try {
                config.strategy = (ax) handlers.get(Diagram.strategyClass == null ?
                        (Diagram.strategyClass = Diagram.loadClass("b.b.ax")) : Diagram.strategyClass);
                config.smoother = (bY) handlers.get(Diagram.smootherClass == null ?
                        (Diagram.smootherClass = Diagram.loadClass("b.b.bY")) : Diagram.smootherClass);
                config.router = (fP) handlers.get(Diagram.routerClass == null ?
                        (Diagram.routerClass = Diagram.loadClass("b.b.fP")) : Diagram.routerClass);
                config.optimizer = (g4) handlers.get(Diagram.optimizerClass == null ?
                        (Diagram.optimizerClass = Diagram.loadClass("b.b.g4")) : Diagram.optimizerClass);
                config.simplifier = (k6) handlers.get(Diagram.simplifierClass == null ?
                        (Diagram.simplifierClass = Diagram.loadClass("b.b.k6")) : Diagram.simplifierClass);
                config.pathCalculator = (b0) handlers.get(Diagram.pathCalculatorClass == null ?
                        (Diagram.pathCalculatorClass = Diagram.loadClass("b.b.b0")) : Diagram.pathCalculatorClass);
                config.edgeAdjuster = (i1) handlers.get(Diagram.edgeAdjusterClass == null ?
                        (Diagram.edgeAdjusterClass = Diagram.loadClass("b.b.i1")) : Diagram.edgeAdjusterClass);
                config.portLocator = (fG) handlers.get(Diagram.portLocatorClass == null ?
                        (Diagram.portLocatorClass = Diagram.loadClass("b.b.fG")) : Diagram.portLocatorClass);
                config.connector = (U) handlers.get(Diagram.connectorClass == null ?
                        (Diagram.connectorClass = Diagram.loadClass("b.b.U")) : Diagram.connectorClass);
                config.anchor = (h) handlers.get(Diagram.anchorClass == null ?
                        (Diagram.anchorClass = Diagram.loadClass("b.b.h")) : Diagram.anchorClass);
                config.bendHandler = (iq) handlers.get(Diagram.bendHandlerClass == null ?
                        (Diagram.bendHandlerClass = Diagram.loadClass("b.b.iq")) : Diagram.bendHandlerClass);
                config.sizer = (lw) handlers.get(Diagram.sizerClass == null ?
                        (Diagram.sizerClass = Diagram.loadClass("b.b.lw")) : Diagram.sizerClass);
                config.shaper = (gB) handlers.get(Diagram.shaperClass == null ?
                        (Diagram.shaperClass = Diagram.loadClass("b.b.gB")) : Diagram.shaperClass);
                config.spacing = (cq) handlers.get(Diagram.spacingClass == null ?
                        (Diagram.spacingClass = Diagram.loadClass("b.b.cq")) : Diagram.spacingClass);
                config.layout = (cQ) handlers.get(Diagram.layoutClass == null ?
                        (Diagram.layoutClass = Diagram.loadClass("b.b.cQ")) : Diagram.layoutClass);
                config.routeGenerator = (fq) handlers.get(Diagram.routeGeneratorClass == null ?
                        (Diagram.routeGeneratorClass = Diagram.loadClass("b.b.fq")) : Diagram.routeGeneratorClass);
                // A missing path calculator aborts before the config is stored, so a failed call
                // leaves the registry unchanged.
                if (config.pathCalculator == null) {
                    throw new IllegalArgumentException("Need PathCalculator instance!");
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            try {
                // The bend handler is checked the same way; both checks must pass before entries
                // is touched.
                if (config.bendHandler == null) {
                    throw new IllegalArgumentException("Need BendHandler instance!");
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            // Replaces any config already registered under the same name.
            entries.put(key, config);
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Returns the slot of the named config that matches the requested Class, or null for an
     * unknown name or a class that is not one of the handler classes.
     */
    public Object lookup(String key, Class type) {
        long dk = this.key ^ 0x5c10bf94cd66L;
        RouteConfig config = (RouteConfig) entries.get(key);

        try {
            try {
                // An unknown name returns null instead of throwing, unlike attach.
                if (config == null) {
                    return null;
                }

                // Classes are compared by identity, so a subclass or superclass of a handler class
                // matches no slot.
                if (type == (Diagram.strategyClass == null ? (Diagram.strategyClass = Diagram.loadClass("b.b.ax"))
                        : Diagram.strategyClass)) {
                    return config.strategy;
                }

                if (type == (Diagram.smootherClass == null ? (Diagram.smootherClass = Diagram.loadClass("b.b.bY"))
                        : Diagram.smootherClass)) {
                    return config.smoother;
                }

                if (type == (Diagram.routerClass == null ? (Diagram.routerClass = Diagram.loadClass("b.b.fP"))
                        : Diagram.routerClass)) {
                    return config.router;
                }

                if (type == (Diagram.optimizerClass == null ? (Diagram.optimizerClass = Diagram.loadClass("b.b.g4"))
                        : Diagram.optimizerClass)) {
                    return config.optimizer;
                }

                if (type == (Diagram.simplifierClass == null ? (Diagram.simplifierClass = Diagram.loadClass("b.b.k6"))
                        : Diagram.simplifierClass)) {
                    return config.simplifier;
                }

                if (type == (Diagram.pathCalculatorClass == null
                        ? (Diagram.pathCalculatorClass = Diagram.loadClass("b.b.b0"))
                        : Diagram.pathCalculatorClass)) {
                    return config.pathCalculator;
                }

                if (type == (Diagram.edgeAdjusterClass == null
                        ? (Diagram.edgeAdjusterClass = Diagram.loadClass("b.b.i1"))
                        : Diagram.edgeAdjusterClass)) {
                    return config.edgeAdjuster;
                }

                if (type == (Diagram.portLocatorClass == null
                        ? (Diagram.portLocatorClass = Diagram.loadClass("b.b.fG")) : Diagram.portLocatorClass)) {
                    return config.portLocator;
                }

                if (type == (Diagram.connectorClass == null ? (Diagram.connectorClass = Diagram.loadClass("b.b.U"))
                        : Diagram.connectorClass)) {
                    return config.connector;
                }

                if (type == (Diagram.anchorClass == null ? (Diagram.anchorClass = Diagram.loadClass("b.b.h"))
                        : Diagram.anchorClass)) {
                    return config.anchor;
                }

                if (type == (Diagram.bendHandlerClass == null
                        ? (Diagram.bendHandlerClass = Diagram.loadClass("b.b.iq")) : Diagram.bendHandlerClass)) {
                    return config.bendHandler;
                }

                if (type == (Diagram.sizerClass == null ? (Diagram.sizerClass = Diagram.loadClass("b.b.lw"))
                        : Diagram.sizerClass)) {
                    return config.sizer;
                }

                if (type == (Diagram.shaperClass == null ? (Diagram.shaperClass = Diagram.loadClass("b.b.gB"))
                        : Diagram.shaperClass)) {
                    return config.shaper;
                }

                if (type == (Diagram.spacingClass == null ? (Diagram.spacingClass = Diagram.loadClass("b.b.cq"))
                        : Diagram.spacingClass)) {
                    return config.spacing;
                }

                if (type == (Diagram.layoutClass == null ? (Diagram.layoutClass = Diagram.loadClass("b.b.cQ"))
                        : Diagram.layoutClass)) {
                    return config.layout;
                }

                // The last class is tested in negated form: any other class returns null, and only
                // the route generator class reaches the return after the try.
                if (type != (Diagram.routeGeneratorClass == null
                        ? (Diagram.routeGeneratorClass = Diagram.loadClass("b.b.fq"))
                        : Diagram.routeGeneratorClass)) {
                    return null;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            return config.routeGenerator;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Gives package code the DEFAULT config, which is kept apart from the registered names.
     */
    RouteConfig getDefaults() {
        return defaultConfig;
    }

    /**
     * Installs the named config on the diagram; an unknown name throws IllegalArgumentException
     * with no message.
     */
    public void attach(Diagram diagram, String key) {
        RouteConfig config = (RouteConfig) entries.get(key);

        try {
            try {
                try {
                    if (config == null) {
                        try {
                            throw new IllegalArgumentException();
                        } catch (IllegalArgumentException e) {
                            throw e;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw e;
                }

                // Nothing happens when the diagram already holds this exact config object, so
                // repeating attach causes no extra refresh.
                if (Diagram.getConfig(diagram) != config) {
                    Diagram.setConfig(diagram, config);
                    // If the config has a spacing handler, it is attached to the diagram before
                    // the refresh.
                    if (Diagram.getConfig(diagram).spacing != null) {
                        Diagram.getConfig(diagram).spacing.attach(diagram);
                    }

                    diagram.refresh();
                    if (Flags.enabled) {
                        throw new IllegalArgumentException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Returns the live view, so the set a caller holds changes as names are registered or removed.
     */
    public Set getNames() {
        return entryView;
    }

    /**
     * Removing an unknown name does nothing, and the removed config stays in place on any diagram
     * it was already attached to.
     */
    public void unregister(String key) {
        entries.remove(key);
    }
}
