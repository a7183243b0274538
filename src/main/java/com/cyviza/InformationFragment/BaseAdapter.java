/*
 * Generic list adapter that keeps its items in one list and answers count, item and id from it;
 * subclasses supply getView.
 */
package com.cyviza.InformationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据，getView 由子类实现
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private List<T> mItems = new ArrayList<>();

    public BaseAdapter() {
    }

    public void setNewList(List<T> items) {
        // Keeps the caller's list by reference, so later changes to it show after
        // notifyDataSetChanged; null becomes an empty list.
        mItems = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
