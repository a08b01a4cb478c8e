// Stand-in for BRVAH 2.9.x com.chad.library.adapter.base.entity.MultiItemEntity (not served on Maven Central).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
