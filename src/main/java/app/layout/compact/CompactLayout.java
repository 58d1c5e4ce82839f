/*
 * Selects which edges to mark in a non-trivial graph, reshaping the graph temporarily, and then
 * hands it to a core layouter. Stage 1 keeps the first incoming edge of each node and treats the
 * node set that Traversal.collect returns on that reduced graph as the cycle. It ties those cycle
 * nodes to a central node and picks edges from simple node chains through an auxiliary conflict
 * graph. Stage 2 runs only for graphs under 300 nodes: it greedily swaps in or adds original edges
 * as long as Feasibility.check still accepts the graph. Edges flagged by EdgeCopier become turned
 * edges, and the label and port maps are wrapped during layout and restored afterwards. Helper
 * nodes and edges are deleted before the final core run, which reads the marked edges under the
 * configured key.
 */
package app.layout.compact;

import app.layout.Cleaner;
import app.layout.Graph;
import app.layout.Layouter;
import app.layout.Layout;
import app.layout.EdgeLabelKeys;
import app.layout.EdgeLayout;
import app.layout.NodeKeys;
import app.layout.LinePoints;
import app.layout.SweepPass;
import app.layout.stage.Acyclic;
import app.layout.stage.DelegatingLayouter;
import app.layout.stage.LayoutOptions;
import app.layout.stage.RouteStage;
import app.layout.grid.simple.SimpleLayout;
import app.base.BoolMap;
import app.base.DataMap;
import app.base.ModelContext;
import app.base.Task;
import app.base.TaskCursor;
import app.base.TaskEdgeMap;
import app.base.TaskIterator;
import app.base.TaskList;
import app.base.TaskMap;
import app.base.TaskSet;
import app.base.TaskSource;
import app.algo.EdgeCopier;
import app.algo.EdgeDirections;
import app.algo.ModelBuilder;
import app.algo.StateSnapshot;
import app.algo.Traversal;
import app.util.Maps;
import app.util.Mutation;
import app.util.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Layout stage that selects a feasible subset of edges, marks it under the
 * configured key and runs the core layouter on it.
 */
public class CompactLayout extends Layouter {

    /**
     * Data key under which runCoreLayout installs the marker map for the core layouter; when null,
     * no marker map is backed up or installed.
     */
    private Object key;
    /**
     * Layout run by both doLayoutCore paths through runCoreLayout; when it is a SimpleLayout, its
     * mode and key are set again before every run.
     */
    private Layout coreLayouter;
    /**
     * Snapshot captured at the start of doLayout for non-trivial graphs; every search loop polls
     * isStopped on it, and isFeasible dereferences it, so it must be set before any feasibility
     * check.
     */
    private StateSnapshot progress;

    /**
     * Creates an instance that uses a {@link SimpleLayout} as core layouter.
     */
    public CompactLayout() {
        super();
        SimpleLayout simpleLayouter = new SimpleLayout();
        // The default core layouter gets mode 3 through its options here, while runCoreLayout
        // later calls setMode with 2 on it directly.
        simpleLayouter.options().setMode((byte) 3);
        coreLayouter = simpleLayouter;
        key = Layout.DEFAULT_KEY;
    }

    @Override
    public boolean canLayout(Graph graph) {
        // Accepts every graph; trivial graphs are handled by a shortcut inside doLayout instead.
        return true;
    }

    /**
     * For each node of the graph finds the incoming edge with min
     * <code>values</code> value.
     * 
     * @param graph
     * @param values
     *            edge-valued map
     * @return TaskList of min edges
     */
    private static TaskList minEdgesOf(ModelContext graph, DataMap values) {
        // One entry is added per node in node-iteration order, so a node without incoming edges
        // contributes a null entry.
        TaskList minEdges = new TaskList();
        for (TaskIterator it = graph.nodes(); it.hasNext(); it.advance()) {
            TaskSource node = it.current();
            Task min = null;
            for (TaskCursor eit = node.incoming(); eit.hasNext(); eit.next()) {
                // The strict comparison keeps the earliest edge on ties; for incoming values 3, 1,
                // 1 the second edge wins, and with a constant value map the first incoming edge is
                // always kept.
                if ((min == null) || (values.getDouble(min) > values.getDouble(eit.current()))) {
                    min = eit.current();
                }
            }
            minEdges.add(min);
        }
        return minEdges;
    }

    /**
     * Marks all the edges not in <code>edges</code> set for removal in mutation
     * <code>m</code>.
     * 
     * @param graph
     * @param m
     * @param edges
     */
    @SuppressWarnings("unchecked")
    private static void removeUnmarked(Graph graph, Mutation m, Set edges) {
        // Only records removals in m and does not commit them, so the caller can bring single
        // edges back with m.restore during its trial loops.
        for (TaskCursor ite = graph.tasks(); ite.hasNext(); ite.next()) {
            if (!edges.contains(ite.current())) {
                m.remove(ite.current());
            }
        }
    }

    /**
     * Checks whether the graph in its current state is feasible.
     * 
     * @param graph
     * @param router
     * @return true if the graph is feasible
     */
    private boolean isFeasible(Graph graph, Router router) {
        // The stop flag is polled here but its result is ignored; the callers' loops test it
        // themselves, and router may be null, for example on large or acyclic graphs.
        progress.isStopped();
        return Feasibility.check(graph, null, router);
    }

    /**
     * Tries to replace the marked outgoing edge of the cycle nodes by one of
     * their original edges, as long as the graph stays feasible.
     * 
     * @param graph
     * @param cycle
     * @param marked
     * @param originalEdges
     * @param router
     */
    @SuppressWarnings("unchecked")
    private void placeNodes(Graph graph, TaskSet cycle, Set marked, DataMap originalEdges, Router router) {
        // can holds the cycle nodes that own a marked helper edge, markedOutgoing holds that edge
        // (the last one found wins), and options holds each node's outgoing original edges as swap
        // candidates.
        TaskSet can = new TaskSet();
        TaskMap options = Maps.taskMap();
        TaskMap markedOutgoing = Maps.taskMap();
        for (TaskIterator ite = cycle.iterator(); ite.hasNext(); ite.advance()) {
            TaskSource node = ite.current();
            TaskList opts = new TaskList();
            for (TaskCursor tc = node.outgoing(); tc.hasNext(); tc.next()) {
                Task edge = tc.current();
                if (originalEdges.getBool(edge)) {
                    opts.add(edge);
                } else if (marked.contains(edge)) {
                    can.add(node);
                    markedOutgoing.put(node, edge);
                }
            }
            options.put(node, opts);
        }
        Mutation m = new Mutation(graph);
        // Trials run on the graph reduced to the marked edges, so each feasibility check sees only
        // the current selection plus the one candidate.
        removeUnmarked(graph, m, marked);
        boolean done = false;
        // Passes repeat until one pass swaps nothing or the snapshot reports a stop.
        while (!done && !progress.isStopped()) {
            done = true;
            for (TaskIterator ite = can.iterator(); ite.hasNext(); ite.advance()) {
                TaskSource node = ite.current();
                Task markedEdge = (Task) markedOutgoing.get(node);
                TaskList list = (TaskList) options.get(node);
                for (TaskCursor it = list.cursor(); it.hasNext(); it.next()) {
                    Task tryIt = it.current();
                    // Trial swap: show the candidate, hide the node's marked edge, test, then show
                    // the marked edge again so the mutation state stays consistent whatever the
                    // outcome.
                    m.restore(tryIt);
                    m.remove(markedEdge);
                    boolean isFeasible = isFeasible(graph, router);
                    m.restore(markedEdge);
                    if (isFeasible) {
                        marked.add(tryIt);
                        done = false;
                        // An accepted swap takes the node out of can, so each node swaps at most
                        // once; its helper edge is deleted from the graph outright rather than
                        // through m.
                        can.remove(ite);
                        graph.remove(markedEdge);
                        break;
                    } else {
                        // A rejected candidate is hidden again before the next candidate of the
                        // same node is tried.
                        m.remove(tryIt);
                    }
                }
            }
        }
        m.commit();
    }

    /**
     * Tries to reconnect the edges of <code>branch</code> to the central node,
     * as long as the graph stays feasible.
     * 
     * @param graph
     * @param branch
     * @param central
     * @param edgesMarkedToCopy
     * @param router
     */
    private void placeBranch(Graph graph, TaskList branch, TaskSource central, Set edgesMarkedToCopy, Router router) {
        // Works like placeNodes but rewires edges instead of swapping them: each branch edge not
        // already leaving central is tried as a new edge from central to the same target.
        Mutation m = new Mutation(graph);
        removeUnmarked(graph, m, edgesMarkedToCopy);
        boolean done = false;
        while (!done && !progress.isStopped()) {
            done = true;
            for (TaskCursor it = branch.cursor(); it.hasNext(); it.next()) {
                Task edge = it.current();
                if (edge.source() != central) {
                    // The old edge is detached only for the check and attached again right after,
                    // so the graph is unchanged unless the new edge is accepted.
                    graph.detach(edge);
                    Task newEdge = graph.connect(central, edge.target());
                    boolean isFeasible = isFeasible(graph, router);
                    graph.attach(edge);
                    if (isFeasible) {
                        // On success the new edge joins the marked set and the old edge leaves
                        // both the branch list and the graph; otherwise the trial edge is deleted.
                        edgesMarkedToCopy.add(newEdge);
                        branch.remove(it);
                        graph.remove(edge);
                        done = false;
                    } else {
                        graph.remove(newEdge);
                    }
                }
            }
        }
        m.commit();
    }

    /**
     * Places all the remaining edges.
     * 
     * @param graph
     * @param selected
     * @param originalEdges
     * @param router
     */
    @SuppressWarnings("unchecked")
    private void placeRemaining(Graph graph, Set selected, DataMap originalEdges, Router router) {
        // Candidates are the original edges not yet selected, collected in graph order before the
        // graph is reduced to the selection.
        TaskList remaining = new TaskList();
        for (TaskCursor it = graph.tasks(); it.hasNext(); it.next()) {
            Task edge = it.current();
            if (originalEdges.getBool(edge) && (!selected.contains(edge))) {
                remaining.add(edge);
            }
        }
        Mutation m = new Mutation(graph);
        removeUnmarked(graph, m, selected);
        // Single greedy pass: each candidate is shown, kept if the graph stays feasible, and
        // hidden otherwise, with no retry. If edges a and b are each feasible alone but not
        // together, a is kept and b rejected.
        for (TaskCursor it = remaining.cursor(); it.hasNext(); it.next()) {
            Task edge = it.current();
            m.restore(edge);
            if (isFeasible(graph, router)) {
                selected.add(edge);
            } else {
                m.remove(edge);
            }
        }
        m.commit();
    }

    /**
     * Selects the edges to keep, lays the graph out and afterwards restores
     * the temporarily removed and added elements.
     * 
     * @param graph
     */
    @SuppressWarnings("unchecked")
    public void doLayout(Graph graph) {
        // Trivial graphs skip all edge selection and go straight to the core run; progress is not
        // captured on this path.
        if (new TrivialCheck().isTrivial(graph)) {
            doLayoutCore(graph);
            return;
        }
        progress = StateSnapshot.capture(graph);

        // Graphs under 300 nodes count as light; only they get a router, the branch reconnection
        // and the whole of stage 2.
        boolean lightWeight = graph.nodeCount() < 300;

        Router router = null;
        if (lightWeight && !Acyclic.isAcyclic(graph)) {
            // A router is built only for light cyclic graphs; in every other case null is passed
            // on to Feasibility.check.
            router = new Router(graph, null);
        }
        DataMap nodeOrder = graph.getData(LayoutOptions.NODE_ORDER);
        if (nodeOrder != null) {
            // The caller's node-order map is wrapped for the duration of the layout and put back
            // after the post-layout routing.
            graph.setData(LayoutOptions.NODE_ORDER, new ScaledNodeValues(this, nodeOrder));
        }

        // Flags every edge that exists before any helper edge is added, so that root connectors,
        // center edges and other added edges can be told apart and deleted at the end.
        BoolMap originalEdges = Maps.boolMap();
        for (TaskCursor toc = graph.tasks(); toc.hasNext(); toc.next()) {
            originalEdges.put(toc.current(), true);
        }

        Set selected = new HashSet();
        // For cyclic graphs, nodes accepted by Acyclic.check are removed through this mutation and
        // their edges go into selected; the result is null for acyclic graphs, which
        // commitMutation tolerates.
        Mutation preprocessingMutation = prepareMutation(graph, selected);

        TaskList turnedEdges = new TaskList();
        BoolMap toRemove = Maps.boolMap();
        // EdgeCopier flags edges in toRemove; each flagged edge has its layout cleaned and is
        // discarded, and is then recorded as a turned edge.
        EdgeCopier.copy(graph, toRemove);

        for (TaskCursor toc = graph.tasks(); toc.hasNext(); toc.next()) {
            Task edge = toc.current();
            if (toRemove.getBool(edge)) {
                removeEdge(edge, graph);
                turnedEdges.add(edge);
            }
        }
        // Turned edges as a boolean map, shared by the port writer and the mirrored label maps.
        BoolMap copied = Maps.boolMap();
        for (TaskCursor it = turnedEdges.cursor(); it.hasNext(); it.next()) {
            copied.put(it.current(), true);
        }

        DataMap ports = graph.getData(NodeKeys.PORT_LIST);
        SweepPass sweep = new SweepPass();
        // Port data is swapped only when both ports and turned edges exist; restoring the ports
        // and calling sweep.end later use the same condition, so begin and end stay paired.
        if ((ports != null) && (!turnedEdges.isEmpty())) {
            sweep.begin(graph);
            TaskEdgeMap pmap = Maps.taskEdgeMap();
            for (TaskCursor it = turnedEdges.cursor(); it.hasNext(); it.next()) {
                Task edge = it.current();
                EdgeLayout[] el = (EdgeLayout[]) ports.get(edge);
                // Each turned edge gets a fresh copy of its EdgeLayout array, built by
                // copyEdgeLayouts, so the original port map is left unchanged.
                pmap.put(edge, copyEdgeLayouts(el));
            }
            graph.setData(NodeKeys.PORT_LIST, new PortWriter(this, copied, pmap, ports));
        }

        TaskSet rootCandidates = new TaskSet();
        TaskList reversed = new TaskList();
        for (TaskIterator nit = graph.nodes(); nit.hasNext(); nit.advance()) {
            TaskSource node = nit.current();
            // For each rank-0 node, neighbours of its neighbours are scanned for another node;
            // that node gets a trial edge into this one, which is kept in reversed only when
            // EdgeDirections.isSymmetric reports false.
            if (node.rank() == 0) {
                boolean have = false;
                for (TaskIterator ain = node.allNeighbours(); ain.hasNext(); ain.advance()) {
                    // Stops scanning further neighbours once a kept trial edge was found; the
                    // inner guard stops further trials within the current neighbour.
                    if (have) {
                        break;
                    }
                    for (TaskIterator in = ain.current().neighbours(); in.hasNext(); in.advance()) {
                        if (!have) {
                            if (in.current() != node) {
                                Task eitem = graph.connect(in.current(), node);
                                if (EdgeDirections.isSymmetric(graph)) {
                                    graph.remove(eitem);
                                } else {
                                    reversed.add(eitem);
                                    have = true;
                                }
                            }
                        }
                    }

                }
                // Nodes that kept no trial edge become root candidates.
                if (!have) {
                    rootCandidates.add(node);
                }
            }
        }
        TaskSource root;
        // With two or more candidates, a new root node is added and connected to each candidate,
        // and it is deleted again after layout; otherwise the set's first element is used.
        if (rootCandidates.size() > 1) {
            root = graph.addNode();
        } else {
            root = rootCandidates.first();
        }

        if (rootCandidates.size() > 1) {
            for (TaskIterator it = rootCandidates.iterator(); it.hasNext(); it.advance()) {
                graph.connect(root, it.current());
            }
        }

        // A constant value map makes minEdgesOf keep the first incoming edge of every node.
        TaskList minIn = minEdgesOf(graph, Values.of(1));
        // All non-minimum edges are hidden so the traversal sees only the minimum-edge subgraph;
        // the commit follows right after the traversal.
        Mutation pre = new Mutation(graph);

        Set mins = new HashSet(minIn);

        for (TaskCursor ite = graph.tasks(); ite.hasNext(); ite.next()) {
            Task edge = ite.current();
            if (!mins.contains(edge)) {
                pre.remove(edge);
            }
        }

        TaskSet cycle = Traversal.collect(graph, true);

        pre.commit();

        // Stage 1 starts from the minimum edges; it may include null entries from nodes without
        // incoming edges.
        Set stage1Marked = new HashSet(minIn);
        TaskSource seed = pickCentralNode(cycle);

        TaskSource addedToStage2 = null;
        // Without a suitable central node, a new node serves as the center; it is deleted at the
        // end, and because addedToStage2 is then set, the reconnection step below is skipped.
        if (seed == null) {
            addedToStage2 = graph.addNode();
            seed = addedToStage2;
        }

        // marks the edges between the cycle nodes and the central node
        TaskList branch = edgesFromCenter(seed, cycle, graph, stage1Marked);

        // branch holds only the center edges created by edgesFromCenter, since reused existing
        // edges are not returned.
        if ((addedToStage2 == null) && lightWeight && (!progress.isStopped())) {
            /*
             * tries to reconnect the branch edges to an extra node
             */
            addedToStage2 = graph.addNode();
            // The extra node is attached to the seed by a marked edge, and all unmarked edges are
            // hidden through pre so that each check sees the current selection.
            stage1Marked.add(graph.connect(seed, addedToStage2));
            removeUnmarked(graph, pre, stage1Marked);
            boolean done = false;
            while (!done && !progress.isStopped()) {
                done = true;
                for (TaskCursor it = branch.cursor(); it.hasNext(); it.next()) {
                    Task edge = it.current();
                    // Trial: hide the branch edge, connect its source to the extra node, test,
                    // then restore the branch edge; on success the old edge is deleted and the new
                    // one marked, and on failure the new edge is deleted.
                    pre.remove(edge);
                    Task newEdge = graph.connect(edge.source(), addedToStage2);
                    boolean isFeasible = isFeasible(graph, router);
                    pre.restore(edge);
                    if (isFeasible) {
                        done = false;
                        graph.remove(edge);
                        branch.remove(it);
                        stage1Marked.add(newEdge);
                    } else {
                        graph.remove(newEdge);
                    }
                }
            }
            pre.commit();
        }

        // Chains are computed on the minimum-edge set; relocateTasks adds the chosen chain edges
        // to stage1Marked and may discard more edges as turned.
        relocateTasks(graph, turnedEdges, stage1Marked, collectChains(graph, mins));

        /*
         * Stage 2 starts here
         */

        if ((lightWeight) && (!progress.isStopped())) {
            // Order matters: node swaps first, then reconnection of the reversed trial edges
            // toward the root, then a single greedy pass over the remaining original edges, all on
            // the same marked set.
            placeNodes(graph, cycle, stage1Marked, originalEdges, router);
            placeBranch(graph, reversed, root, stage1Marked, router);
            placeRemaining(graph, stage1Marked, originalEdges, router);
        }

        // Unmarked edges are hidden before doLayoutCore, so that run sees only the marked
        // selection; pre.commit follows the run.
        removeUnmarked(graph, pre, stage1Marked);

        DataMap left = graph.getData(EdgeLabelKeys.LEFT);
        DataMap right = graph.getData(EdgeLabelKeys.RIGHT);
        if ((left != null) || (right != null)) {
            if (!turnedEdges.isEmpty()) {
                // Label maps are wrapped only when turned edges exist; mirrorMap swaps the side
                // arguments, and the original maps stay in locals for restoration.
                graph.setData(EdgeLabelKeys.LEFT, mirrorMap(copied, left, right));
                graph.setData(EdgeLabelKeys.RIGHT, mirrorMap(copied, right, left));
            }
        }
        DataMap above = graph.getData(EdgeLabelKeys.ABOVE);
        DataMap below = graph.getData(EdgeLabelKeys.BELOW);
        if ((above != null) || (below != null)) {
            if (!turnedEdges.isEmpty()) {
                graph.setData(EdgeLabelKeys.ABOVE, mirrorMap(copied, above, below));
                graph.setData(EdgeLabelKeys.BELOW, mirrorMap(copied, below, above));
            }
        }

        doLayoutCore(graph);

        pre.commit();

        // Each label key gets its original map back, or is cleared when there was none, because
        // the wrapped maps were installed under these keys.
        if (!turnedEdges.isEmpty()) {
            if (left != null) {
                graph.setData(EdgeLabelKeys.LEFT, left);
            } else {
                graph.clearData(EdgeLabelKeys.LEFT);
            }
            if (right != null) {
                graph.setData(EdgeLabelKeys.RIGHT, right);
            } else {
                graph.clearData(EdgeLabelKeys.RIGHT);
            }
            if (above != null) {
                graph.setData(EdgeLabelKeys.ABOVE, above);
            } else {
                graph.clearData(EdgeLabelKeys.ABOVE);
            }
            if (below != null) {
                graph.setData(EdgeLabelKeys.BELOW, below);
            } else {
                graph.clearData(EdgeLabelKeys.BELOW);
            }
            if (ports != null) {
                if (!turnedEdges.isEmpty()) {
                    graph.setData(NodeKeys.PORT_LIST, ports);
                    sweep.end(graph);
                }
            }
        }
        // Undoes nothing when the graph was acyclic, since the preprocessing mutation is then
        // null.
        commitMutation(preprocessingMutation);
        runPostLayout(graph);
        if (nodeOrder != null) {
            graph.setData(LayoutOptions.NODE_ORDER, nodeOrder);
        }
        // Turned edges are cleaned and discarded again after routing, since routing ran with the
        // graph as restored above.
        removeEdges(graph, turnedEdges);

        // Every edge absent from originalEdges was added during selection (root connectors, center
        // edges, rewired edges) and is deleted here.
        for (TaskCursor it = graph.tasks(); it.hasNext(); it.next()) {
            if (!originalEdges.getBool(it.current())) {
                graph.remove(it.current());
            }
        }
        if (rootCandidates.size() > 1) {
            graph.remove(root);
        }
        if (addedToStage2 != null) {
            graph.remove(addedToStage2);
        }
        // The final core run reads the marker map built from the stage-1 marked edges and the
        // edges of nodes removed in preprocessing.
        runCoreLayout(graph, new ReleaseHook(this, stage1Marked, selected));
        if (router != null) {
            router.finish();
        }

    }

    /**
     * The copy has the same length, and each entry is copied separately through copyEdgeLayout.
     */
    private static EdgeLayout[] copyEdgeLayouts(EdgeLayout[] in) {
        EdgeLayout[] el = new EdgeLayout[in.length];
        for (int i = 0; i < in.length; i++) {
            el[i] = copyEdgeLayout(in[i]);
        }
        return el;
    }

    /**
     * Builds a new LinePoints from the source points; when both bends are present only flag 1 is
     * added, for vertical points the horizontal-mirror test wins over the reversed test, and any
     * rotation is turned by half a circle.
     */
    private static EdgeLayout copyEdgeLayout(EdgeLayout model) {
        LinePoints src = model.points();
        LinePoints lp = new LinePoints(src);
        if (src.hasBendA()) {
            lp.addFlag((byte) 1);
        } else if (src.hasBendB()) {
            lp.addFlag((byte) 2);
        }
        if (src.isVertical()) {
            if (src.isHorizontalMirror()) {
                lp.addMode((byte) 32);
            } else if (src.isReversed()) {
                lp.addMode((byte) 16);
            }
        }
        if (src.hasRotation()) {
            lp.setRotation(src.rotation() + Math.PI);
        }
        return new EdgeLayout(model.edge(), lp);
    }

    /**
     * Duplicates given map so that left and right are mirrored.
     * 
     * @param copied
     * @param left
     * @param right
     * @see MirroredMap for more info
     */
    private static DataMap mirrorMap(DataMap copied, DataMap left, DataMap right) {
        // The side arguments are passed in swapped order: a call with left and right builds
        // MirroredMap(copied, right, left).
        return new MirroredMap(copied, right, left);
    }

    /**
     * Returns a node to be placed into the center of graph. Picks the one with
     * most connections to <code>cycle</code> nodes.
     * 
     * @param cycle
     * @return node to put in center, null if no suitable node was found.
     */
    private TaskSource pickCentralNode(TaskSet cycle) {
        // Counts, for each cycle node, its neighbours that are also cycle members. The first node
        // is always taken, a higher count replaces it, and on equal counts the larger rank minus
        // width wins.
        Set members = new HashSet(cycle);
        TaskSource seed = null;
        /*
         * max matches to cycle nodes
         */
        int maxMatches = 0;

        for (TaskIterator ite = cycle.iterator(); ite.hasNext(); ite.advance()) {
            TaskSource cand = ite.current();
            int count = 0;
            for (TaskIterator nb = cand.neighbours(); nb.hasNext(); nb.advance()) {
                if (members.contains(nb.current())) {
                    count++;
                }
            }
            if ((seed == null) || (count > maxMatches)
                    || ((count == maxMatches) && (cand.rank() - cand.width() > seed.rank() - seed.width()))) {
                maxMatches = count;
                seed = cand;
            }
        }
        // The best count must reach half of the other members: for a 7-node cycle the threshold is
        // 3, so a best count of 2 yields null; an empty cycle also yields null.
        if (maxMatches < 0.5 * (cycle.size() - 1)) {
            seed = null;
        }
        return seed;
    }

    /**
     * Finds the edges from all <code>cycle</code> nodes to the central node,
     * creating the missing ones, and adds them to <code>marked</code>.
     * 
     * @param seed
     *            central node
     * @param cycle
     *            cycled nodes
     * @param graph
     *            containig central node and all <code>cycle</code> nodes
     * @param marked
     *            edge set to add all the edges to
     * @return list of the newly created edges
     */
    @SuppressWarnings("unchecked")
    private TaskList edgesFromCenter(TaskSource seed, TaskSet cycle, Graph graph,
                    Set marked) {
        // Every cycle node other than the seed gets its edge to the seed marked, but only newly
        // created edges are returned; for three non-seed nodes with one existing edge, three edges
        // are marked and two are returned.
        TaskList e = new TaskList();
        for (TaskIterator ite = cycle.iterator(); ite.hasNext(); ite.advance()) {
            TaskSource next = ite.current();
            if (!next.equals(seed)) {
                // reuse an existing edge to the central node, otherwise create one
                Task edge = next.taskTo(seed);
                if (edge == null) {
                    edge = graph.connect(next, seed);
                    e.add(edge);
                }
                marked.add(edge);
            }
        }
        return e;
    }

    /**
     * Collects simple chain node sequences on graph <code>graph</code>. Note
     * that a chain may consist of just one node.
     * 
     * @param graph
     *            graph to analyze
     * @param visible
     *            visible edges
     * @return sequence of chain sequences
     */
    @SuppressWarnings("unchecked")
    private List collectChains(Graph graph, Set visible) {
        List chains = new ArrayList();
        Set visited = new HashSet();
        for (TaskIterator nit = graph.nodes(); nit.hasNext(); nit.advance()) {
            TaskSource node = nit.current();
            // The loop body ends in break, so it acts as a test; visited.add runs first, so a
            // non-simple node is also marked visited and never starts a chain.
            while (visited.add(node) && isSimpleNode(node, visible)) {
                NodeChain seq = new NodeChain(node);
                // at this point both counted degrees of node are less than 2
                boolean goDown = true;
                if (countIncomingInSet(node, visible) > 0) {
                    // This walk steps to the source of the first visible incoming edge.
                    TaskSource down = firstIncomingInSet(node, visible).source();
                    // Walks down via the first visible incoming edge while the next node is simple
                    // and has one; the stopping node is still appended, but it is marked visited
                    // only when it has no visible incoming edge, so a non-simple endpoint can end
                    // several chains.
                    while (goDown = (countIncomingInSet(down, visible) > 0) && goDown && isSimpleNode(down, visible)) {
                        visited.add(down);
                        seq.append(down);
                        down = firstIncomingInSet(down, visible).source();
                    }
                    seq.append(down);
                    if (countIncomingInSet(down, visible) == 0) {
                        visited.add(down);
                    }
                }
                boolean goUp = true;
                if (countOutgoingInSet(node, visible) > 0) {
                    TaskSource up = firstOutgoingInSet(node, visible).target();
                    // Mirror of the downward walk over outgoing edges, prepending nodes; for a
                    // visible path a to b to c started at b, a is appended and c prepended.
                    while (goUp = (countOutgoingInSet(up, visible) > 0) && goUp && isSimpleNode(up, visible)) {
                        visited.add(up);
                        seq.prepend(up);
                        up = firstOutgoingInSet(up, visible).target();
                    }
                    seq.prepend(up);
                    if (countOutgoingInSet(up, visible) == 0) {
                        visited.add(up);
                    }
                }
                TaskSet chainNodes = seq.toTaskSet();
                Set chainNodeSet = new HashSet(chainNodes);
                // Edges outside the visible set whose two ends both lie in the chain are attached
                // to the chain as well.
                for (TaskIterator fit = chainNodes.iterator(); fit.hasNext(); fit.advance()) {
                    TaskSource edNode = fit.current();
                    for (TaskCursor eit = edNode.tasks(); eit.hasNext(); eit.next()) {
                        Task ei = eit.current();
                        if (!visible.contains(ei)) {
                            if (chainNodeSet.contains(ei.opposite(edNode))) {
                                seq.addEdge(ei);
                            }
                        }
                    }
                }
                chains.add(seq);
                break;
            }
        }
        return chains;
    }

    /**
     * Counts the incoming edges of <code>node</code> that are contained in
     * <code>visible</code>.
     * 
     * @param node
     * @param visible
     */
    @SuppressWarnings("unchecked")
    private static int countIncomingInSet(TaskSource node, Set visible) {
        int count = 0;
        for (TaskCursor eit = node.incoming(); eit.hasNext(); eit.next()) {
            if (visible.contains(eit.current())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts the outgoing edges of <code>node</code> that are contained in
     * <code>visible</code>.
     * 
     * @param node
     * @param visible
     */
    @SuppressWarnings("unchecked")
    private static int countOutgoingInSet(TaskSource node, Set visible) {
        int count = 0;
        for (TaskCursor eit = node.outgoing(); eit.hasNext(); eit.next()) {
            if (visible.contains(eit.current())) {
                count++;
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private static boolean isSimpleNode(TaskSource node, Set visible) {
        // Simple means fewer than two visible incoming edges and fewer than two visible outgoing
        // edges; a node with no visible edges is simple.
        if ((countIncomingInSet(node, visible) < 2) && (countOutgoingInSet(node, visible) < 2)) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Task firstIncomingInSet(TaskSource node, Set visible) {
        for (TaskCursor eit = node.incoming(); eit.hasNext(); eit.next()) {
            Task ei = eit.current();
            if (visible.contains(ei)) {
                return ei;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Task firstOutgoingInSet(TaskSource node, Set visible) {
        for (TaskCursor eit = node.outgoing(); eit.hasNext(); eit.next()) {
            Task ei = eit.current();
            if (visible.contains(ei)) {
                return ei;
            }
        }
        return null;
    }

    /**
     * For each chain, builds an auxiliary graph with one node per chain edge, linking two nodes
     * when their edges overlap in chain positions, and adds the edges whose nodes
     * ModelBuilder.select returns to result.
     */
    private void relocateTasks(Graph graph, TaskList turnedEdges, Set result, List chains) {
        for (Iterator it = chains.iterator(); it.hasNext();) {
            NodeChain chain = (NodeChain) it.next();
            ModelContext auxGraph = new ModelContext();
            // Lists indexed by chain position; each entry collects the chain edges whose position
            // span covers that index.
            TaskList lut[] = new TaskList[chain.toTaskSet().size()];
            /** maps nodes of the auxiliary graph to chain edges */
            Map auxToEdge = new HashMap();
            /** maps chain edges to nodes of the auxiliary graph */
            Map edgeToAux = new HashMap();
            for (TaskCursor eit = chain.chain().cursor(); eit.hasNext(); eit.next()) {
                Task e = eit.current();
                TaskSource tn = auxGraph.addNode();
                auxToEdge.put(tn, e);
                edgeToAux.put(e, tn);
                int b1 = chain.indexOf(e.source());
                int b2 = chain.indexOf(e.target());
                // When the source sits later in the chain than the target, the span bounds are
                // swapped and the edge is discarded and recorded as turned, to be removed again
                // after layout.
                if (b1 > b2) {
                    // swap
                    b1 = b2;
                    b2 = chain.indexOf(e.source());
                    removeEdge(e, graph);
                    turnedEdges.add(e);
                }
                Set considered = new HashSet();
                // For every covered position, each earlier edge is checked once; with edges
                // spanning 0 to 2 and then 1 to 3, the second sees the first at positions 1 and 2,
                // and since 0 differs from 1 and 2 differs from 3 their auxiliary nodes are
                // linked.
                for (int i = b1; i <= b2; i++) {
                    TaskList mine = lut[i];
                    if ((mine != null) && (!mine.isEmpty())) {
                        for (TaskCursor bit = mine.cursor(); bit.hasNext(); bit.next()) {
                            Task ei = bit.current();
                            if (considered.add(ei)) {
                                if ((chain.indexOf(ei.source()) != b1) && (chain.indexOf(ei.target()) != b2)) {
                                    // connects to the node of the overlapping edge
                                    TaskSource otn = (TaskSource) edgeToAux.get(ei);
                                    auxGraph.connect(tn, otn);
                                }
                            }
                        }
                    }
                    if (mine == null) {
                        mine = new TaskList();
                        lut[i] = mine;
                    }
                    mine.add(e);
                }
            }

            for (TaskIterator ppi = ModelBuilder.select(auxGraph).iterator(); ppi.hasNext(); ppi.advance()) {
                result.add(auxToEdge.get(ppi.current()));
            }
        }
    }

    private static void removeEdges(Graph graph, TaskList edges) {
        // A null or empty list is ignored; otherwise every edge is cleaned and discarded through
        // removeEdge.
        if ((edges != null) && (!edges.isEmpty())) {
            for (TaskCursor eit = edges.cursor(); eit.hasNext(); eit.next()) {
                Task ei = eit.current();
                removeEdge(ei, graph);
            }
        }
    }

    private static void removeEdge(Task ei, Graph graph) {
        // The edge's layout is cleaned before it is discarded.
        Cleaner.clean(graph.layoutOf(ei));
        graph.discard(ei);
    }

    private static Mutation prepareMutation(Graph graph, Set edges) {
        Mutation m = null;
        // Acyclic graphs return null and leave edges untouched; otherwise every node accepted by
        // Acyclic.check has all its edges recorded and is removed through the mutation.
        if (!Acyclic.isAcyclic(graph)) {
            m = new Mutation(graph);
            Acyclic a = new Acyclic(graph);
            for (TaskIterator it = graph.nodes(); it.hasNext(); it.advance()) {
                TaskSource node = it.current();
                if (a.check(node)) {
                    // collects the node's edges and removes the node
                    for (TaskCursor eit = node.tasks(); eit.hasNext(); eit.next()) {
                        edges.add(eit.current());
                    }
                    m.removeNode(node);
                }
            }
            a.finish();
        }
        return m;
    }

    private static void commitMutation(Mutation m) {
        if (m != null) {
            m.commit();
        }
    }

    protected void runPostLayout(Graph graph) {
        // Runs a disabled DelegatingLayouter with the default id and only a RouteStage on the
        // graph.
        DelegatingLayouter layouter = new DelegatingLayouter(DelegatingLayouter.DEFAULT_ID);
        layouter.setEnabled(false);
        layouter.addStage(new RouteStage());
        layouter.doLayout(graph);
    }

    /**
     * Backs up any map already stored under key, installs the markers, runs the core layouter and
     * then clears the key, so a previous map comes back only when one existed.
     */
    protected void runCoreLayout(Graph graph, DataMap markers) {
        DataMap bak = null;
        if (key != null) {
            bak = graph.getData(key);
            graph.setData(key, markers);
        }
        // Only a SimpleLayout core gets mode 2 and the key; another core layouter runs
        // unconfigured.
        if (coreLayouter instanceof SimpleLayout) {
            ((SimpleLayout) coreLayouter).setMode((byte) 2);
            ((SimpleLayout) coreLayouter).setKey(key);
        }
        coreLayouter.doLayout(graph);
        graph.clearData(key);
        if (bak != null) {
            graph.setData(key, bak);
        }
    }

    public Layout getCoreLayouter() {
        return coreLayouter;
    }

    /**
     * The replacement is used by later doLayout calls; if it is not a SimpleLayout, runCoreLayout
     * does not pass it the key.
     */
    public void setCoreLayouter(Layout coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    public Object getKey() {
        return key;
    }

    /**
     * Setting null makes runCoreLayout skip backing up and installing the marker map.
     */
    public void setKey(Object key) {
        this.key = key;
    }

}
