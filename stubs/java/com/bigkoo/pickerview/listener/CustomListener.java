package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView 3.x (not served): lets the caller bind its own picker layout. */
public interface CustomListener {
    void customLayout(View v);
}
