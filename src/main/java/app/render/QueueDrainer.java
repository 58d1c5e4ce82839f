/*
 * Feeds tasks from a cursor over a TaskSource into a ChangeProcessor, one at a time, and only
 * while the processor has nothing pending. The cursor is opened and rewound once at construction
 * and never rewound again.
 */
package app.render;

import app.model.Task;
import app.model.TaskCursor;
import app.model.TaskSource;

final class QueueDrainer implements PendingSource {

    private final ChangeProcessor processor;
    private final TaskCursor cursor;

    QueueDrainer(ChangeProcessor processor, TaskSource queue) {
        this.processor = processor;
        this.cursor = queue.openCursor();
        this.cursor.rewind();
    }

    // Processes queued tasks while the processor has nothing pending; true once the cursor is exhausted.
    @Override
    public boolean drainPending() {
        boolean enabled = Flags.enabled;
        while (this.cursor.hasNext()) {
            boolean idle = this.processor.pending.isEmpty();
            if (enabled) {
                return !idle;
            }
            if (!idle) {
                break;
            }
            Task item = this.cursor.next();
            // A task is processed if its node key is not yet marked handled or if the task is
            // forced; in both cases the cursor then skips past it.
            if (!this.processor.handled.get(item.getNode().getKey()) || item.isForced()) {
                this.processor.process(item);
            }
            this.cursor.skip();
            if (enabled) {
                return !this.cursor.hasNext();
            }
        }
        return !this.cursor.hasNext();
    }
}
