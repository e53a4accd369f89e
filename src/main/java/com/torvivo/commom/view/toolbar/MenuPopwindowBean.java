package com.torvivo.commom.view.toolbar;

/**
 * A row of the overflow menu: icon resource id and text.
 */
public class MenuPopwindowBean {
    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
