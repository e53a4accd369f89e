package com.torvivo.busapp.framework.cordova.wheelstyle;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

	/**
	 * Gets count of items
	 * @return the count of wheel items
	 */
	int getItemsCount();
	/**
	 * Gets a charSequence for an item specified by an index
	 * @param index the item index
	 * @return the charSequence for an item
	 */
	String getItem(int index);

	/**
	 * Getting number of items that wheel view tries to fit into its width.
	 * If you have items like 0, 1, 2, 3 numbers you reserve one symbol for each item
	 * but if you have items like 9, 10, 11, 12 you have to reserve two symbols width
	 * for every items so you amount of items extra small.
	 * So that the method should give you correct value of number of items for wheel.
	 */
	int getMaximumLength();
}
