/*
 * Plain holder of one option: the text shown, the value returned and a preselect marker.
 */
package com.torvivo.busapp.framework.widget;

/**
 * One choice of a sheet or picker, as the page's script sends it: the label shown, the value
 * answered, and selectid above zero for the preselected one.
 */
public class OptionItem {
    private String label;
    private String value;
    /**
     * An int, so it is zero unless set, and zero means the item is not preselected.
     */
    private int selectid;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSelectid() {
        return selectid;
    }

    public void setSelectid(int selectid) {
        this.selectid = selectid;
    }
}
