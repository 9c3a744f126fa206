/*
 * Ordered list of menu buttons for one row.
 */
package com.fenvenor.instalment.viewswipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed behind one row when it is swiped left, in order from left to right. The
 * index reported to OnMenuItemClickListener is the position in this list.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the live list; a SwipeMenuLayout reads it only when built, so items added later get
     * no button.
     */
    public List<SwipeMenuItem> getItems() {
        return items;
    }
}
