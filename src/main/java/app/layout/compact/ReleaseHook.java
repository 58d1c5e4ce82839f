/*
 * Answers true for any key found in either set and false otherwise; the Boolean it returns is what
 * DataMap.getBool reads as true.
 */
package app.layout.compact;

import app.base.DataMap;

import java.util.Set;

/**
 * The markers of the final run of {@link CompactLayout}: true for the edges it kept, those it
 * selected and those of the nodes it set aside.
 */
final class ReleaseHook implements DataMap {
    private final Set kept;
    private final Set setAside;

    ReleaseHook(CompactLayout layout, Set kept, Set setAside) {
        this.kept = kept;
        this.setAside = setAside;
    }

    public Object get(Object edge) {
        return kept.contains(edge) || setAside.contains(edge);
    }
}
