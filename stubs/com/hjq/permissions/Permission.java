/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: the permission
 * names the app uses.
 */
package com.hjq.permissions;

public final class Permission {
    public static final String CAMERA = "android.permission.CAMERA";

    private Permission() {
    }
}
