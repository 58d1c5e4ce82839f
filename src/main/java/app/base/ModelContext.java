/*
 * Keeps the visible nodes and edges in insertion-ordered sets and mirrors each visible edge in the
 * in and out lists of its ends. link and unlink keep the edge set and those lists in step.
 */
package app.base;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A directed graph. It lists only its visible nodes and edges, in the order they were added or
 * shown again.
 */
public class ModelContext {
    protected final Set<TaskSource> nodeSet = new LinkedHashSet<>();
    protected final Set<Task> taskSet = new LinkedHashSet<>();
    /**
     * Counts up from 0, so each node of this graph gets a distinct key in creation order.
     */
    private int nextKey;

    public TaskSource addNode() {
        TaskSource node = new TaskSource(nextKey++);
        nodeSet.add(node);
        return node;
    }

    public Task connect(TaskSource source, TaskSource target) {
        // A new Task is made each time, so connecting the same pair twice gives two parallel
        // edges.
        Task edge = new Task(source, target);
        link(edge);
        return edge;
    }

    public TaskIterator nodes() {
        return new TaskIterator(nodeSet);
    }

    public TaskCursor tasks() {
        return new TaskCursor(taskSet);
    }

    public int nodeCount() {
        return nodeSet.size();
    }

    /**
     * Turns the edge around, so that its source becomes its target. Turning it twice restores it.
     */
    public void discard(Task edge) {
        // Unlinking before the swap matters, because the edge must leave the lists of its old ends
        // before it joins the lists of its new ends. A hidden edge is turned around but stays
        // hidden.
        boolean visible = unlink(edge);
        TaskSource source = edge.source;
        edge.source = edge.target;
        edge.target = source;
        if (visible) {
            link(edge);
        }
    }

    protected void link(Task edge) {
        if (taskSet.add(edge)) {
            edge.source.out.add(edge);
            edge.target.in.add(edge);
        }
    }

    /**
     * Returns true when the edge was visible.
     */
    protected boolean unlink(Task edge) {
        if (taskSet.remove(edge)) {
            edge.source.out.remove(edge);
            edge.target.in.remove(edge);
            return true;
        }
        return false;
    }
}
