/*
 * Describes the page's title bar as a bean: whether the bar and its back button show, the title
 * and its colour, the background, back and menu colours, a left-button value, whether a progress
 * bar shows, and the menu entries. Unlike the other fields, visible and backVisible start as true,
 * so a toolbar made without settings shows along with its back button. URLParmeter.mergePageLayout
 * can later override those two flags from query keys.
 */
package com.torvivo.commom.view.toolbar;

/**
 * The page's title bar (page JSON "toolbar"): colours are "#rrggbb" texts, icons resource names.
 */
public class ToolbarLayout {
    /**
     * True by default, so a toolbar that mergePageLayout creates only to set one flag stays
     * visible unless _tv says otherwise.
     */
    private boolean visible = true;
    private String title;
    private String titleColor;
    private String backgroundColor;
    /**
     * Also true by default; mergePageLayout sets it from the _bbv query key only when that key is
     * present.
     */
    private boolean backVisible = true;
    private String leftbtn;
    private String backColor;
    private String menuColor;
    /**
     * False unless set, so no progress bar is asked for.
     */
    private boolean progressBar;
    /**
     * Null when no menu is given, so readers must check it before iterating.
     */
    private MenuItem[] menuItems;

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

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isBackVisible() {
        return backVisible;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public String getLeftbtn() {
        return leftbtn;
    }

    public void setLeftbtn(String leftbtn) {
        this.leftbtn = leftbtn;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public String getMenuColor() {
        return menuColor;
    }

    public void setMenuColor(String menuColor) {
        this.menuColor = menuColor;
    }

    public boolean isProgressBar() {
        return progressBar;
    }

    public void setProgressBar(boolean progressBar) {
        this.progressBar = progressBar;
    }

    public MenuItem[] getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(MenuItem[] menuItems) {
        this.menuItems = menuItems;
    }

    /**
     * A menu entry: its id goes back to the page when tapped; the icon is a resource name, else the text shows.
     */
    public static class MenuItem {
        /**
         * Defaults to 0 when absent, so an entry whose id is 0 cannot be told apart from one given
         * no id.
         */
        private int id;
        private String icon;
        private String text;
        /**
         * Width and height stay 0 when unset, and this class fixes no unit for them.
         */
        private int width;
        private int height;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
