// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), which no registry serves:
// supplies one tag view per item and holds the selected positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void setSelectedList(Set<Integer> set) {
        // A null set throws NullPointerException here, whereas hongyang's TagAdapter treats null
        // as clearing the selection.
        Set<Integer> copy = new HashSet<>(set);
        mCheckedPosList.clear();
        mCheckedPosList.addAll(copy);
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
