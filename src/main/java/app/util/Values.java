/*
 * Builds a constant DataMap as a lambda that ignores the key it is asked for.
 */
package app.util;

import app.base.DataMap;

public final class Values {

    private Values() {
    }

    /**
     * Returns a map that answers <code>value</code> for every key.
     */
    public static DataMap of(Object value) {
        return key -> value;
    }
}
