/*
 * Holds one static boolean shared by the package's classes.
 */
package app.render;

/**
 * A switch for the alternative paths in the painters and actions. Nothing sets it, so the plain
 * paths run.
 */
final class Flags {
    static boolean enabled;

    private Flags() {
    }
}
