/*
 * Immutable label whose toString returns its text; equality stays identity-based.
 */
package app.render;

final class NamedKey {
    private final String text;

    NamedKey(String text) {
        this.text = text;
    }

    public String toString() {
        return this.text;
    }
}
