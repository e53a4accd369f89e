package com.torvivo.commom.view.toolbar;

/**
 * The page's menu bar (page JSON "menubar"); sheight is the scroll height from which it shows.
 */
public class MenubarLayout {
    private boolean visible;
    private String title;
    private String titlecolor;
    private String backgroundColor;
    private int height;
    private int sheight;
    private ToolbarLayout.MenuItem[] leftmenuItems;
    private ToolbarLayout.MenuItem[] rightmenuItems;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public void setTitlecolor(String titlecolor) {
        this.titlecolor = titlecolor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSheight() {
        return sheight;
    }

    public void setSheight(int sheight) {
        this.sheight = sheight;
    }

    public ToolbarLayout.MenuItem[] getLeftmenuItems() {
        return leftmenuItems;
    }

    public void setLeftmenuItems(ToolbarLayout.MenuItem[] leftmenuItems) {
        this.leftmenuItems = leftmenuItems;
    }

    public ToolbarLayout.MenuItem[] getRightmenuItems() {
        return rightmenuItems;
    }

    public void setRightmenuItems(ToolbarLayout.MenuItem[] rightmenuItems) {
        this.rightmenuItems = rightmenuItems;
    }
}
