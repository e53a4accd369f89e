/*
 * Callback for menu option clicks, identified by id, type and item, plus menu refresh requests.
 */
package com.torvivo.commom.view.toolbar;

public interface MenuEvent {
    public void onOptionClickEvent(int optId, String optType, String optItem);

    public void refreshMenu();
}
