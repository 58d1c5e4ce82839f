/*
 * Checks that DelegatingHolder passes createDelegate and release through to the ViewDelegate it
 * was built with. It expects the holder to return that delegate's own result and to hand the same
 * owner on to release.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import app.base.ModelContext;
import org.junit.Test;

public class DelegatingHolderTest {

    @Test
    public void passesCreationAndReleaseToTheCallersDelegate() {
        List<ModelContext> released = new ArrayList<>();
        // This delegate serves only as a marker that the outer delegate returns, so its methods do
        // nothing.
        ViewDelegate created = new ViewDelegate() {
            public ViewDelegate createDelegate(ModelContext context) {
                return null;
            }

            public void release(ModelContext owner) {
            }
        };
        ViewDelegate delegate = new ViewDelegate() {
            public ViewDelegate createDelegate(ModelContext context) {
                return created;
            }

            public void release(ModelContext owner) {
                released.add(owner);
            }
        };
        ModelContext model = new ModelContext();
        DelegatingHolder holder = new DelegatingHolder(model, delegate);
        // assertSame requires the holder to return the delegate's object itself, not a wrapper or
        // copy.
        assertSame(created, holder.createDelegate(model));
        holder.release(model);
        assertEquals(List.of(model), released);
    }
}
