// Stand-in for the outside library's spacing handler type.
package b.b;

public interface cq {

    /**
     * Called when a connector takes up a config that holds this handler.
     */
    void attach(Object connector);
}
