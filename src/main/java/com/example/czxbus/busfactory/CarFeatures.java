/*
 * Contract for showing vehicles on a map view: add a marker, restart it along a path, and remove
 * it, with markers kept in a map keyed by string.
 */
package com.example.czxbus.busfactory;

import android.util.ArrayMap;

import java.util.List;

public interface CarFeatures<P,Q,C, M> {
    void add(List<P> smoothPath, M mView, ArrayMap<String, Q> smoothMarkerMap, C bus);

    void run(ArrayMap<String, Q> smoothMarkerMap, List<P> smoothPath, C bus);

    void remove(ArrayMap<String, Q> smoothMarkerMap, C bus);

}
