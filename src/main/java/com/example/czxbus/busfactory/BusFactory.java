/*
 * Builds an instance of the given CarFeatures class by reflection through its no-argument
 * constructor, returning null if creation fails for any reason.
 */
package com.example.czxbus.busfactory;

public class BusFactory {
    public static <T extends CarFeatures> T create(Class<T> cls) {
        CarFeatures mCarFeatures = null;
        try {
            mCarFeatures = (CarFeatures) Class.forName(cls.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) mCarFeatures;
    }
}
