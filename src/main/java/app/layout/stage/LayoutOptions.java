/*
 * Holds what a core layout reads: a key for ordering nodes within a layer, and bits that choose
 * which edges it counts.
 */
package app.layout.stage;

/**
 * Options of a core layout.
 */
public class LayoutOptions {

    /**
     * Key of the DataMap whose numbers order the nodes within a layer.
     */
    public static final Object NODE_ORDER = "LayoutOptions.NODE_ORDER";

    /**
     * Starts at 1, so a core layout counts every visible edge until this is set otherwise.
     */
    private byte mode = 1;

    /**
     * Bits for the edges a core layout counts: 1 every visible edge, 2 the edges marked under its
     * key.
     */
    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }
}
