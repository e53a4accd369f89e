/*
 * Callback an activity implements to be told which home tab index to show.
 */
package com.torvivo.router.callback;

public interface GoHomeListener {
    void goHome(int select_index);
}
