package com.torvivo.commom.permission;

/**
 * The outcome of one runtime permission request.
 */
public class DynamicPermissionEntity {
    private final boolean granted;
    private final boolean shouldShowRequestPermissionRational;

    public DynamicPermissionEntity(boolean granted, boolean shouldShowRequestPermissionRational) {
        this.granted = granted;
        this.shouldShowRequestPermissionRational = shouldShowRequestPermissionRational;
    }

    public boolean isGranted() {
        return granted;
    }

    /** Whether the system would show the request again (the user denied it without "never ask"). */
    public boolean shouldShowRequestPermissionRational() {
        return shouldShowRequestPermissionRational;
    }
}
