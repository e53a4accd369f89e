/*
 * Callback that hands back a chosen day as two strings, day and dayStr.
 */
package com.torvivo.busapp.direct.callback;

public interface DayCallback {
    void sel(String day, String dayStr);
}
