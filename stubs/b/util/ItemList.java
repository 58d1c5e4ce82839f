// Stand-in for the outside library's list that hands out cursors.
package b.util;

import java.util.ArrayList;

public class ItemList extends ArrayList<Object> {

    public ItemCursor cursor() {
        return new ItemCursor(this);
    }
}
