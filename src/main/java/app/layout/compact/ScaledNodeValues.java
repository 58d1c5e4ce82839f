/*
 * Turns every lookup into a Double through getDouble, so absent keys and non-numbers read 0.0
 * instead of null.
 */
package app.layout.compact;

import app.base.DataMap;

/**
 * The node order a run of {@link CompactLayout} shows: the caller's values as numbers, with the
 * helper nodes the run adds, which the caller's map does not know, at 0.
 */
final class ScaledNodeValues implements DataMap {
    private final DataMap order;

    ScaledNodeValues(CompactLayout layout, DataMap order) {
        this.order = order;
    }

    public Object get(Object node) {
        return order.getDouble(node);
    }
}
