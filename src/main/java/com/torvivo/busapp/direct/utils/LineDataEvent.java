/*
 * Mutable holder for two ints, lineData and lineType, which the constructor sets together and the
 * setters change one at a time; neither value is checked against any range.
 */
package com.torvivo.busapp.direct.utils;

/**
 * 线路数据的事件
 */
public class LineDataEvent {
    private int lineData;
    private int lineType;

    public LineDataEvent(int lineData, int lineType) {
        this.lineData = lineData;
        this.lineType = lineType;
    }

    public int getLineData() {
        return lineData;
    }

    public void setLineData(int lineData) {
        this.lineData = lineData;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

}
