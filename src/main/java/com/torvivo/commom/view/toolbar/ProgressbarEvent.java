/*
 * Controls a progress indicator: visibility, a min/max/current range, start and finish.
 */
package com.torvivo.commom.view.toolbar;

public interface ProgressbarEvent {
    void setProgressVisible(int visible);
    void setParam(int min, int max, int now);
    void start();
    void finish();

}
