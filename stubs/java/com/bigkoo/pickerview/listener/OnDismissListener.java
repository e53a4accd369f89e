package com.bigkoo.pickerview.listener;

/** Stand-in for Android-PickerView 3.x (not served): told when a picker closes, with the picker. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
