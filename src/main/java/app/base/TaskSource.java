/*
 * A node keeps its visible incoming and outgoing edges in two lists that ModelContext fills and
 * empties. Every query here walks those lists and returns a snapshot, so the caller may change the
 * graph during the walk. Hidden edges are absent from both lists, so degrees and neighbours count
 * only visible edges.
 */
package app.base;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A node of a {@link ModelContext}. Its edge lists hold only visible edges.
 */
public class TaskSource {
    final List<Task> in = new ArrayList<>();
    final List<Task> out = new ArrayList<>();
    private final int key;

    TaskSource(int key) {
        this.key = key;
    }

    /**
     * The node's number, unique within its graph.
     */
    public int getKey() {
        return key;
    }

    public TaskCursor incoming() {
        return new TaskCursor(in);
    }

    public TaskCursor outgoing() {
        return new TaskCursor(out);
    }

    /**
     * Incoming and outgoing edges; an edge to the node itself is listed once.
     */
    public TaskCursor tasks() {
        // An edge from the node to itself sits in both in and out, and the set keeps it once;
        // incoming edges are listed before outgoing ones.
        Set<Task> all = new LinkedHashSet<>(in);
        all.addAll(out);
        return new TaskCursor(all);
    }

    /**
     * The in-degree.
     */
    public int rank() {
        return in.size();
    }

    /**
     * The out-degree.
     */
    public int width() {
        return out.size();
    }

    /**
     * The predecessors: the sources of the incoming edges.
     */
    public TaskIterator neighbours() {
        // A set is used, so parallel edges from one source give that source only once.
        Set<TaskSource> nodes = new LinkedHashSet<>();
        for (Task edge : in) {
            nodes.add(edge.source);
        }
        return new TaskIterator(nodes);
    }

    /**
     * Every node joined to this one by an edge, in either direction.
     */
    public TaskIterator allNeighbours() {
        Set<TaskSource> nodes = new LinkedHashSet<>();
        for (Task edge : in) {
            nodes.add(edge.source);
        }
        for (Task edge : out) {
            // An edge from the node to itself adds the node to its own neighbours.
            nodes.add(edge.target);
        }
        return new TaskIterator(nodes);
    }

    /**
     * Returns the first outgoing edge to <code>target</code>, or null.
     */
    public Task taskTo(TaskSource target) {
        for (Task edge : out) {
            if (edge.target == target) {
                return edge;
            }
        }
        return null;
    }
}
