/*
 * Read-only lookup with typed readers, where a missing key, null or a value of the wrong type
 * reads as false or 0.
 */
package app.base;

/**
 * Read access to values keyed by nodes or edges.
 */
public interface DataMap {

    Object get(Object key);

    /**
     * True only for the value Boolean.TRUE.
     */
    default boolean getBool(Object key) {
        return Boolean.TRUE.equals(get(key));
    }

    /**
     * A number's value; anything else reads 0.
     */
    default double getDouble(Object key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
