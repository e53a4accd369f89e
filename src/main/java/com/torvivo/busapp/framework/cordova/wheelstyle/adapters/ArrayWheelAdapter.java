/*
 * Keeps its own observer list and makes a fresh TextView for every row asked for, ignoring
 * convertView. Each style setter stores its value and then notifies the observers, so a WheelView
 * using this adapter rebuilds its rows at once.
 */
package com.torvivo.busapp.framework.cordova.wheelstyle.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel rows from an array: one centred text row per item, with the set padding, colour and size.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private int padding = 5;
    /**
     * Opaque ARGB colour given to every row.
     */
    private int textColor = 0xFF585858;
    /**
     * Read as sp when a row is made.
     */
    private int textSize = 16;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setPadding(int padding) {
        this.padding = padding;
        notifyChanged();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyChanged();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyChanged();
    }

    @Override
    public int getItemsCount() {
        // A null array counts as empty, so the wheel shows only empty rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // String.valueOf gives each item's text; a null item shows as "null".
        return row(String.valueOf(items[index]));
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return row("");
    }

    private TextView row(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Padding is in pixels, above and below only.
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private void notifyChanged() {
        // Iterates a copy so an observer may register or unregister during its callback without
        // breaking the loop.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
