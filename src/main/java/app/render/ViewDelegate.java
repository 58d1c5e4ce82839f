/*
 * Makes a delegate for each model context and releases one by its owning context.
 */
package app.render;

import app.base.ModelContext;

/**
 * Creates and releases the views of models; the library's caller implements it.
 */
interface ViewDelegate {

    ViewDelegate createDelegate(ModelContext context);

    void release(ModelContext owner);
}
