/*
 * Wraps a SimpleLayout as its core layout, which reads edge markers under the key given at
 * construction, and keeps a list of stages to run after it.
 */
package app.layout.stage;

import app.layout.Graph;
import app.layout.Layout;
import app.layout.Layouter;
import app.layout.grid.simple.SimpleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its core layout, while enabled, and then its stages in the order they were added.
 */
public class DelegatingLayouter extends Layouter {

    /**
     * The key that the default core layout reads its edge markers under.
     */
    public static final Object DEFAULT_ID = Layout.DEFAULT_KEY;

    private final SimpleLayout core = new SimpleLayout();
    private final List<Layout> stages = new ArrayList<>();
    private boolean enabled = true;

    /**
     * @param id
     *            the key of the core layout's edge markers
     */
    public DelegatingLayouter(Object id) {
        core.setKey(id);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addStage(Layout stage) {
        stages.add(stage);
    }

    @Override
    public boolean canLayout(Graph graph) {
        // Accepts every graph, whatever it holds.
        return true;
    }

    @Override
    public Layout getCoreLayouter() {
        return core;
    }

    public void doLayout(Graph graph) {
        if (enabled) {
            // Disabling skips only the core layout; the stages still run, each on the graph as the
            // one before left it.
            doLayoutCore(graph);
        }
        for (Layout stage : stages) {
            stage.doLayout(graph);
        }
    }
}
