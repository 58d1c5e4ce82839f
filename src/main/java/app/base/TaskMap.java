package app.base;

import java.util.HashMap;

/**
 * A writable {@link DataMap}.
 */
public class TaskMap extends HashMap<Object, Object> implements DataMap {
}
