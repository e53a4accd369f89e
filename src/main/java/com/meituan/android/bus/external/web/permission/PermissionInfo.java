/*
 * Value holder for one permission result: its name, whether it is granted, and the rationale flag,
 * which toString prints under its longer name.
 */
package com.meituan.android.bus.external.web.permission;

import androidx.annotation.Keep;

public class PermissionInfo {
    @Keep
    public String name;
    @Keep
    public boolean granted;
    @Keep
    public boolean showPermission;

    public PermissionInfo(
            String name,
            boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.showPermission = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "PermissionInfo{"
                + "name='"
                + name + '\''
                + ", granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + showPermission
                + '}';
    }
}
