/*
 * Callback through which a sheet dialog reports the chosen item or a cancel.
 */
package com.torvivo.busapp.framework.widget;

/**
 * Answer of IosSheetDialog: the index of the item picked, or -1 with a null item for cancel.
 */
public interface OnSheetMyItemClickListner {
    void onClickItem(int idx, OptionItem item);
}
