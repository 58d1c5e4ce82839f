package app.base;

/**
 * A writable {@link DataMap} of flags.
 */
public class BoolMap extends TaskMap {
}
