/*
 * Adapts a ViewDelegate to the view handler base class, passing delegate creation and release
 * straight through to it while the base class keeps the context.
 */
package app.render;

import app.base.ModelContext;

final class DelegatingHolder extends AbstractViewHandler {

    private final ViewDelegate delegate;

    DelegatingHolder(ModelContext context, ViewDelegate delegate) {
        super(context);
        this.delegate = delegate;
    }

    @Override
    public ViewDelegate createDelegate(ModelContext context) {
        return this.delegate.createDelegate(context);
    }

    @Override
    public void release(ModelContext owner) {
        this.delegate.release(owner);
    }
}
