package app.base;

/**
 * A writable {@link DataMap} of the edge layouts of edges.
 */
public class TaskEdgeMap extends TaskMap {
}
