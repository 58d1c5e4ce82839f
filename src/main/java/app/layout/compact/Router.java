/*
 * Tarjan's search, written with maps keyed by node. index holds the discovery order, low holds the
 * smallest index reachable through nodes still on the stack, and a component is complete when its
 * root's low equals its own index. cycleNodes visits every unvisited node in graph order and
 * clears index and low afterwards, so the same router can search again.
 */
package app.layout.compact;

import app.base.DataMap;
import app.base.ModelContext;
import app.base.Task;
import app.base.TaskCursor;
import app.base.TaskIterator;
import app.base.TaskSet;
import app.base.TaskSource;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Work space of the cycle searches on a graph. A search finds the strongly connected components
 * of the visible graph (Tarjan); the space is reused by each search until finish() releases it.
 */
public class Router {
    private final ModelContext graph;
    private final DataMap counted;
    private Map<TaskSource, Integer> index = new HashMap<>();
    private Map<TaskSource, Integer> low = new HashMap<>();
    private Deque<TaskSource> stack = new ArrayDeque<>();
    private Set<TaskSource> onStack = new HashSet<>();

    /**
     * @param counted
     *            marks the edges that count, null for every visible edge
     */
    public Router(ModelContext graph, DataMap counted) {
        this.graph = graph;
        this.counted = counted;
    }

    /**
     * Returns the nodes that lie on a directed cycle of counted edges.
     */
    public TaskSet cycleNodes() {
        TaskSet cyclic = new TaskSet();
        for (TaskIterator it = graph.nodes(); it.hasNext(); it.advance()) {
            if (!index.containsKey(it.current())) {
                visit(it.current(), cyclic);
            }
        }
        index.clear();
        low.clear();
        return cyclic;
    }

    private void visit(TaskSource node, TaskSet cyclic) {
        // index.size() before the put is the number of nodes reached so far, so indices run 0, 1,
        // 2 in visiting order.
        index.put(node, index.size());
        low.put(node, index.get(node));
        stack.push(node);
        onStack.add(node);
        for (TaskCursor it = node.outgoing(); it.hasNext(); it.next()) {
            Task edge = it.current();
            TaskSource next = edge.target();
            // Edges not marked true are skipped entirely, as if they were absent.
            if (counted != null && !counted.getBool(edge)) {
                continue;
            }
            if (next == node) {
                cyclic.add(node);
            } else if (!index.containsKey(next)) {
                visit(next, cyclic);
                low.put(node, Math.min(low.get(node), low.get(next)));
            } else if (onStack.contains(next)) {
                low.put(node, Math.min(low.get(node), index.get(next)));
            }
        }
        // For the graph 0→1, 1→2, 2→0, 2→3, 3→4, 1→4: nodes 4 and then 3 close as single
        // components and are not added. Node 0 then pops 2, 1 and 0, which gives cyclic {2, 1, 0}.
        if (low.get(node).equals(index.get(node))) {
            TaskSource member = stack.pop();
            onStack.remove(member);
            // A single-node component counts only when it has an edge to itself, which was added
            // earlier.
            if (member != node) {
                // a component of two nodes or more: all of them lie on a cycle
                cyclic.add(member);
                do {
                    member = stack.pop();
                    onStack.remove(member);
                    cyclic.add(member);
                } while (member != node);
            }
        }
    }

    /**
     * Releases the work space; the router is not used afterwards.
     */
    public void finish() {
        index = null;
        low = null;
        stack = null;
        onStack = null;
    }
}
