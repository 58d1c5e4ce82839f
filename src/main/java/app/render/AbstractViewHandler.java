/*
 * Gives view delegates a fixed model context that subclasses read; it implements no delegate
 * method itself.
 */
package app.render;

import app.base.ModelContext;

/**
 * A view delegate that belongs to a model context.
 */
abstract class AbstractViewHandler implements ViewDelegate {
    protected final ModelContext context;

    AbstractViewHandler(ModelContext context) {
        this.context = context;
    }
}
