package app.render;

import b.b.iq;

/**
 * The bend handler every config needs; nothing calls a member of it.
 */
class DefaultBendHandler implements iq {
}
