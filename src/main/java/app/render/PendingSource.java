package app.render;

/**
 * Feeds queued work to a processor.
 */
interface PendingSource {

    /**
     * Feeds what the processor can take now; true once nothing is left.
     */
    boolean drainPending();
}
