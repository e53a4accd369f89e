/*
 * Plain holder with getters and setters and no logic; selection is kept as an int rather than a
 * boolean.
 */
package com.torvivo.busapp.framework.cordova.ui.window;


/**
 * One option of the bottom option picker: its id, name, icon resource name and whether it is selected (1).
 */
public class PayOptionItem {
    private String id;
    private String name;
    private String imgres;
    /**
     * Starts at 0; the picker treats 1 as selected.
     */
    private int selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgres() {
        return imgres;
    }

    public void setImgres(String imgres) {
        this.imgres = imgres;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
