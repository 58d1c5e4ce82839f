/*
 * Empties the list in place, so every holder of that list sees no points.
 */
package app.layout;

public final class Cleaner {

    private Cleaner() {
    }

    /**
     * Clears the points of the layout.
     */
    public static void clean(EdgeLayout layout) {
        layout.points().clear();
    }
}
