/*
 * Holds the tab bar settings read from a page description as a plain getter-and-setter bean with
 * no checks: a list of tabs, each with a title, an icon resource name and a url, colour texts for
 * normal text, selected text and the background, and the index of the selected tab. When nothing
 * is set, items is null and selectIndex is 0, so readers must handle a null list.
 */
package com.torvivo.commom.view.toolbar;

import java.util.List;

/**
 * The page's tabs (page JSON "tabhost").
 */
public class TabhostLayout {
    private List<TabItem> items;
    private String textColor;
    private String selectColor;
    private String backgroundColor;
    /**
     * Index into items with no bounds check, so a negative value or one past the end of the list
     * is kept as given.
     */
    private int selectIndex;

    public List<TabItem> getItems() {
        return items;
    }

    public void setItems(List<TabItem> items) {
        this.items = items;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * One tab: its title, icon resource name and page url.
     */
    public static class TabItem {
        private String text;
        private String icon;
        private String url;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
