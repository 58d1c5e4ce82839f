/*
 * Sizes a rectangular endpoint by its locator's current bounds.
 */
package app.render;

import b.geom.Box;
import b.layout.Placement;

/**
 * A rectangular endpoint, placed by its locator.
 */
record RectangleNode(Placement locator) {

    Box size() {
        return locator.getBounds();
    }
}
