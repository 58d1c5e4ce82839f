/*
 * Groups a fixed name with one mutable slot for each route handler type, filled by whoever builds
 * the config.
 */
package app.render;

import b.b.*;

/**
 * A named set of route handlers; a handler that is absent is null.
 */
class RouteConfig {
    final String name;
    ax strategy;
    bY smoother;
    fP router;
    g4 optimizer;
    k6 simplifier;
    b0 pathCalculator;
    i1 edgeAdjuster;
    fG portLocator;
    U connector;
    h anchor;
    iq bendHandler;
    lw sizer;
    gB shaper;
    cq spacing;
    cQ layout;
    fq routeGenerator;

    RouteConfig(String name) {
        this.name = name;
    }
}
