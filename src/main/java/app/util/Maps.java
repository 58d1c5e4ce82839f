/*
 * Each factory method returns a new, empty map of one of three app.base map types, with no state
 * shared between calls.
 */
package app.util;

import app.base.BoolMap;
import app.base.TaskEdgeMap;
import app.base.TaskMap;

/**
 * Creates empty writable maps.
 */
public final class Maps {

    private Maps() {
    }

    public static TaskMap taskMap() {
        return new TaskMap();
    }

    public static BoolMap boolMap() {
        return new BoolMap();
    }

    public static TaskEdgeMap taskEdgeMap() {
        return new TaskEdgeMap();
    }
}
