// Stand-in for the outside library's cursor over a list.
package b.util;

import java.util.List;

public class ItemCursor {
    private final List<Object> items;
    private int index;

    ItemCursor(List<Object> items) {
        this.items = items;
    }

    public boolean hasCurrent() {
        return index < items.size();
    }

    public Object current() {
        return items.get(index);
    }

    public void next() {
        index++;
    }
}
