/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), which the registry does not
 * serve: an item that tells BaseMultiItemQuickAdapter which row layout it uses.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
