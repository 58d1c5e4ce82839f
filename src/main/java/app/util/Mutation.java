/*
 * Detaches edges and nodes from a graph while remembering what it detached, then reattaches them
 * on restore or commit. Edges are kept in a linked set, in the order they were hidden and without
 * duplicates; nodes are kept in a list.
 */
package app.util;

import app.base.Task;
import app.base.TaskCursor;
import app.base.TaskSource;
import app.layout.Graph;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Hides edges and nodes of a graph and shows them again. It keeps only what it hid itself, so it
 * never shows what was hidden by other means.
 */
public class Mutation {
    private final Graph graph;
    private final Set<Task> hiddenTasks = new LinkedHashSet<>();
    private final List<TaskSource> hiddenNodes = new ArrayList<>();

    public Mutation(Graph graph) {
        this.graph = graph;
    }

    public void remove(Task edge) {
        // Only an edge that this call actually detached is remembered.
        if (graph.detach(edge)) {
            hiddenTasks.add(edge);
        }
    }

    /**
     * Hides the node together with its edges.
     */
    public void removeNode(TaskSource node) {
        // Hides the node's edges first, each through remove, then the node itself.
        for (TaskCursor it = node.tasks(); it.hasNext(); it.next()) {
            remove(it.current());
        }
        graph.detach(node);
        hiddenNodes.add(node);
    }

    /**
     * Shows an edge that this mutation hides; does nothing for any other edge.
     */
    public void restore(Task edge) {
        if (hiddenTasks.remove(edge)) {
            graph.attach(edge);
        }
    }

    /**
     * Shows again everything this mutation still hides. It can be used again afterwards.
     */
    public void commit() {
        // Nodes go back before edges, so every edge's ends are in the graph when the edge returns.
        for (TaskSource node : hiddenNodes) {
            graph.attach(node);
        }
        for (Task edge : hiddenTasks) {
            graph.attach(edge);
        }
        hiddenNodes.clear();
        hiddenTasks.clear();
    }
}
