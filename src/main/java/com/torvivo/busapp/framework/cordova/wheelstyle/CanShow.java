/*
 * Lets a component be shown, hidden, typed by an int, and checked for visibility.
 */
package com.torvivo.busapp.framework.cordova.wheelstyle;

public interface CanShow {
	public void show();

	public void hide();

	public void setType(int type);
	
    public boolean isShow();
}
