/*
 * Passes the copied markers, the copied ports and the edges' own ports to MirroredMap, in that
 * order.
 */
package app.layout.compact;

import app.base.DataMap;

/**
 * The port lists a run of {@link CompactLayout} shows: a copied edge's copied ports, and every
 * other edge's own.
 */
final class PortWriter extends MirroredMap {

    PortWriter(CompactLayout layout, DataMap copied, DataMap copies, DataMap ports) {
        super(copied, copies, ports);
    }
}
