/*
 * Lets callers stop background work and ask for its error, thread, liveness and snapshot.
 */
package app.render;

import app.algo.StateSnapshot;

/**
 * Control of work running on a thread of its own.
 */
interface TaskControl {

    void stop();

    Throwable getError();

    Thread getThread();

    boolean isRunning();

    StateSnapshot getState();
}
