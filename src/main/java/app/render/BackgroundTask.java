/*
 * Runs one layout call on its own thread, keeps any throwable for other threads to read, and wraps
 * itself in a TaskControl adapter; the graph's snapshot is taken at construction, before start.
 */
package app.render;

import app.algo.StateSnapshot;
import app.layout.Graph;
import app.layout.Layout;

/**
 * Runs a layout on a graph on a thread of its own and keeps what the layout threw. Stopping it
 * stops the graph's {@link StateSnapshot}.
 */
class BackgroundTask implements Runnable {
    private final Layout layout;
    private final Graph graph;
    private final Thread thread = new Thread(this);
    /**
     * Stays null while the layout runs and when it returns normally.
     */
    volatile Throwable error;
    final StateSnapshot state;

    BackgroundTask(Layout layout, Graph graph) {
        this.layout = layout;
        this.graph = graph;
        this.state = StateSnapshot.capture(graph);
    }

    /**
     * Starts the thread and returns the control of the task.
     */
    TaskControl start() {
        thread.start();
        return new TaskControlAdapter(this);
    }

    public void run() {
        try {
            layout.doLayout(graph);
        } catch (Throwable t) {
            error = t;
        }
    }

    void stopTask() {
        state.stop();
    }

    static Thread threadOf(BackgroundTask task) {
        return task.thread;
    }

    static boolean isRunningOf(BackgroundTask task) {
        return task.thread.isAlive();
    }
}
