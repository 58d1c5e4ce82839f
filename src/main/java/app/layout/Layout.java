/*
 * Has a single entry point, doLayout, which works on the graph in place.
 */
package app.layout;

/**
 * A layout of a whole graph.
 */
public interface Layout {

    /**
     * Key of the DataMap that marks the edges a core layout takes into account.
     */
    Object DEFAULT_KEY = "Layout.DEFAULT_KEY";

    void doLayout(Graph graph);
}
