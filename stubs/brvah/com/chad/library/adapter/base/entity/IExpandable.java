// Stand-in for BaseRecyclerViewAdapterHelper 2.x (BRVAH): an item whose children the adapter can
// show below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
