/*
 * Exposes a BackgroundTask through the TaskControl interface. stop is forwarded to the task, while
 * the error, state, thread and running flag are read from the task's fields or static accessors on
 * each call, so the adapter keeps no copies.
 */
package app.render;

import app.algo.StateSnapshot;

class TaskControlAdapter implements TaskControl {
    private final BackgroundTask task;

    TaskControlAdapter(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void stop() {
        this.task.stopTask();
    }

    @Override
    public Throwable getError() {
        return this.task.error;
    }

    @Override
    public Thread getThread() {
        return BackgroundTask.threadOf(this.task);
    }

    @Override
    public boolean isRunning() {
        return BackgroundTask.isRunningOf(this.task);
    }

    @Override
    public StateSnapshot getState() {
        return this.task.state;
    }
}
