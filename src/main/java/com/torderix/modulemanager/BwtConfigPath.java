/*
 * Mutable builder that joins key segments with File.separator into the flattened keys used by the
 * config maps.
 */
package com.torderix.modulemanager;

import java.io.File;

public class BwtConfigPath {
    private static final String DECOLLATOR = File.separator;
    private StringBuffer mPath = new StringBuffer();

    /**
     * Adds a separator only between segments, so an empty segment on an empty path adds nothing;
     * null throws.
     */
    public BwtConfigPath appPath(String subPath) {
        if (subPath == null) {
            throw new IllegalArgumentException("sub path isEmpty ");
        }
        if (mPath.length() != 0) {
            mPath.append(DECOLLATOR);

        }

        mPath.append(subPath);

        return this;

    }

    /**
     * Builds a new path instead of changing the given one; a null or empty key throws
     * IllegalArgumentException.
     */
    public static BwtConfigPath of(BwtConfigPath path, String key) {
        if (path == null || key == null || key.length() == 0) {
            throw new IllegalArgumentException("sub path isEmpty ");
        }
        return new BwtConfigPath().appPath(path.toString()).appPath(key);
    }

    @Override
    public String toString() {
        return mPath.toString();
    }

}
