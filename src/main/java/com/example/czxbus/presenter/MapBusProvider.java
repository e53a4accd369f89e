/*
 * Static holder for one presenter, null until something assigns it.
 */
package com.example.czxbus.presenter;

public class MapBusProvider {
    public static MapBusContract.Presenter presenter;

}
