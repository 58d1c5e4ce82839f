/*
 * Subclasses name their core layout through getCoreLayouter, and doLayoutCore runs it on the same
 * graph object.
 */
package app.layout;

/**
 * A layout stage that runs a core layout as part of its own work.
 */
public abstract class Layouter implements Layout {

    public abstract boolean canLayout(Graph graph);

    public abstract Layout getCoreLayouter();

    /**
     * Runs the core layout on the graph as it is now.
     */
    protected void doLayoutCore(Graph graph) {
        getCoreLayouter().doLayout(graph);
    }
}
