/*
 * setPageLayout reads the tabhost of a PageLayout, keeps its item list for later lookups by
 * position, and rebuilds the bar: it clears old tabs, applies any colours the tabhost gives, adds
 * one tab per item and ends with initialise, which builds the added tabs. getTabName then maps a
 * position back to that item's text.
 */
package com.torvivo.busapp.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.resource.ResourceHelper;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.view.toolbar.PageLayout;
import com.torvivo.commom.view.toolbar.TabhostLayout;

import java.util.List;

/**
 * Bottom tab bar built from the tabhost of a PageLayout: one tab per item (its text, and its icon
 * by resource name), in the tabhost's colours; the first tab starts selected, as TabFragment shows
 * the first page.
 */
public class CustomTabBar extends BottomNavigationBar {
    private List<TabhostLayout.TabItem> tabitemList;

    public CustomTabBar(Context context) {
        super(context);
    }

    public CustomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPageLayout(PageLayout pageLayout) {
        // No layout or no tabhost leaves the bar and the kept list as they were.
        if (pageLayout == null || pageLayout.getTabhost() == null) {
            return;
        }
        TabhostLayout tabhost = pageLayout.getTabhost();
        tabitemList = tabhost.getItems();
        if (tabitemList == null) {
            return;
        }
        // Clearing first lets this run again with a new layout without stacking tabs.
        clearAll();
        setMode(MODE_FIXED);
        setBackgroundStyle(BACKGROUND_STYLE_STATIC);
        // Empty colour strings keep the bar's current colours instead of applying blank values.
        if (!StringUtils.isEmpty(tabhost.getSelectColor())) {
            setActiveColor(tabhost.getSelectColor());
        }
        if (!StringUtils.isEmpty(tabhost.getTextColor())) {
            setInActiveColor(tabhost.getTextColor());
        }
        if (!StringUtils.isEmpty(tabhost.getBackgroundColor())) {
            setBarBackgroundColor(tabhost.getBackgroundColor());
        }
        ResourceHelper helper = ResourceHelper.getInstance(getContext());
        for (TabhostLayout.TabItem item : tabitemList) {
            // An empty icon name, or a lookup giving 0 or less, falls back to the default tab
            // icon.
            int icon = StringUtils.isEmpty(item.getIcon()) ? -1 : helper.getDrawableId(item.getIcon());
            addItem(new BottomNavigationItem(icon > 0 ? icon : R.drawable.tab_item_icon, item.getText()));
        }
        initialise();
    }

    public List<TabhostLayout.TabItem> getTabitemList() {
        return tabitemList;
    }

    public String getTabName(int position) {
        // Out of range, or before any layout is set, gives null rather than throwing.
        if (tabitemList == null || position < 0 || position >= tabitemList.size()) {
            return null;
        }
        return tabitemList.get(position).getText();
    }
}
