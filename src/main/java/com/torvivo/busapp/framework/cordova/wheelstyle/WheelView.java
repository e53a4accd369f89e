/*
 * Rather than scrolling, the wheel rebuilds all its rows from the adapter whenever the current
 * item, the visible count or the adapter's data changes, so rows hold no state of their own. Touch
 * drags and row taps both end in setCurrentItem, which wraps or rejects the index, rebuilds, then
 * tells the listeners. The adapter is watched through a DataSetObserver that setViewAdapter moves
 * from the old adapter to the new one.
 */
package com.torvivo.busapp.framework.cordova.wheelstyle;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torvivo.busapp.framework.cordova.wheelstyle.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items from a {@link WheelViewAdapter}: the current item sits in the middle of
 * the visible rows; dragging up or down by one row, or tapping a row, moves the current item and
 * tells the changing listeners.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Rows shown run from currentItem - visibleItems/2 to currentItem + visibleItems/2, so an even
     * count shows one extra row: 4 gives 5 rows.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Y of the last touch-down or of the last row step, shared by interception and onTouchEvent.
     */
    private float downY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Resets to the first item without telling the listeners.
        currentItem = 0;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Floor modulo so negatives wrap: with 7 items, -1 becomes ((-1 % 7) + 7) % 7 = 6.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // Listeners run only on a real change, after the rows are rebuilt, and get the old and new
        // index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        // Does not rebuild; the new mode shows on the next rebuild.
        this.cyclic = cyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void rebuild() {
        removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // In cyclic mode rows above the first item show the last ones; otherwise an
            // out-of-range index gets an empty row, which keeps the current item centred.
            int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
            View row = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : viewAdapter != null ? viewAdapter.getEmptyItem(null, this) : null;
            if (row != null) {
                // Keeps the raw, unwrapped index: in cyclic mode setCurrentItem wraps it, and in
                // plain mode an empty row's tap is out of range and ignored.
                final int target = i;
                row.setAlpha(i == currentItem ? 1f : 0.4f);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(target);
                    }
                });
                addView(row);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // Takes the gesture from a child row only once the finger has moved more than one row
        // height, so shorter touches still reach the rows as taps; row height is the wheel's
        // height over its child count.
        return event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0
                && Math.abs(event.getY() - downY) > getHeight() / (float) getChildCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        float rowHeight = getChildCount() > 0 ? getHeight() / (float) getChildCount() : 0;
        if (event.getAction() == MotionEvent.ACTION_MOVE && rowHeight > 0) {
            // Truncates toward zero: dragging up by 2.5 rows gives 2 and raises the index by two,
            // while dragging down gives a negative count.
            int rows = (int) ((downY - event.getY()) / rowHeight);
            if (rows != 0) {
                // Resetting to the current Y drops the leftover fraction, so each further step
                // needs a full row of new movement.
                downY = event.getY();
                setCurrentItem(currentItem + rows);
            }
        }
        return true;
    }
}
