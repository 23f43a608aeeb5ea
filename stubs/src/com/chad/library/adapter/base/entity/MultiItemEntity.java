package com.chad.library.adapter.base.entity;

/** Replacement for BaseRecyclerViewAdapterHelper 2.x (not served): a row that tells its view type. */
public interface MultiItemEntity {

    int getItemType();
}
