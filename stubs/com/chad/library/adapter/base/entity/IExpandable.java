// Stand-in for BRVAH 2.9.x com.chad.library.adapter.base.entity.IExpandable (not served on Maven Central).
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Nesting level; 0 is the top. */
    int getLevel();
}
