/*
 * Keeps one stop flag per graph in a map with weak keys, so an entry goes away once its graph is
 * otherwise unreachable.
 */
package app.algo;

import app.layout.Graph;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The progress of the work on a graph, which can be stopped from another thread. Each graph has
 * one.
 */
public class StateSnapshot {
    private static final Map<Graph, StateSnapshot> SNAPSHOTS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Volatile, so a stop() on one thread is seen by isStopped() on another.
     */
    private volatile boolean stopped;

    /**
     * Returns the graph's snapshot, made on first use.
     */
    public static StateSnapshot capture(Graph graph) {
        return SNAPSHOTS.computeIfAbsent(graph, g -> new StateSnapshot());
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }
}
