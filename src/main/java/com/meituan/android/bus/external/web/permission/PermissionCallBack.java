/*
 * Callback through which PermissionApply and PermissionFragment report one PermissionInfo per
 * requested permission.
 */
package com.meituan.android.bus.external.web.permission;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface PermissionCallBack {
    /**
     * @param permissions 各权限的申请结果
     */
    void onRequestPermissionsResult(List<PermissionInfo> permissions);
}
