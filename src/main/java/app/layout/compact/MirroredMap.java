/*
 * Sends each lookup to one of two maps, chosen by a flag read from the copied map.
 */
package app.layout.compact;

import app.base.DataMap;

/**
 * Reads a copied edge from one map and every other key from another; a missing map reads null.
 * For a side's labels the copied, turned edges read the opposite side's map.
 */
class MirroredMap implements DataMap {
    private final DataMap copied;
    private final DataMap forCopied;
    private final DataMap forOthers;

    MirroredMap(DataMap copied, DataMap forCopied, DataMap forOthers) {
        this.copied = copied;
        this.forCopied = forCopied;
        this.forOthers = forOthers;
    }

    public Object get(Object key) {
        // getBool reads absent or non-Boolean flags as false, so such keys go to forOthers.
        DataMap map = copied.getBool(key) ? forCopied : forOthers;
        return map == null ? null : map.get(key);
    }
}
