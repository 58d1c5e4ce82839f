package app.render;

import b.layout.Placement;

/**
 * A port endpoint of an edge, placed by its locator.
 */
record PortNode(Placement locator, EdgeContext owningEdge) {
}
