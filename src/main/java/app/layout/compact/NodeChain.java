/*
 * Keeps the nodes in a LinkedList so that either end takes a new node in constant time, and keeps
 * a separate list of edges.
 */
package app.layout.compact;

import app.base.Task;
import app.base.TaskList;
import app.base.TaskSet;
import app.base.TaskSource;

import java.util.LinkedList;

/**
 * A sequence of nodes, with the edges that join nodes inside it.
 */
final class NodeChain {
    private final LinkedList<TaskSource> nodes = new LinkedList<>();
    private final TaskList edges = new TaskList();

    NodeChain(TaskSource node) {
        nodes.add(node);
    }

    void append(TaskSource node) {
        nodes.addLast(node);
    }

    void prepend(TaskSource node) {
        nodes.addFirst(node);
    }

    void addEdge(Task edge) {
        edges.add(edge);
    }

    /**
     * The edges added with addEdge.
     */
    TaskList chain() {
        // Returns the live list, so changes made through it change the chain.
        return edges;
    }

    /**
     * The node's place in the sequence, from 0.
     */
    int indexOf(TaskSource node) {
        // A linear search that returns -1 for a node not in the chain, and the first place for a
        // node added twice.
        return nodes.indexOf(node);
    }

    TaskSet toTaskSet() {
        TaskSet set = new TaskSet();
        set.addAll(nodes);
        return set;
    }
}
