/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: the answer to a
 * permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or (all == true) every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** These were refused; never == true when one was refused for good ("don't ask again"). */
    void onDenied(List<String> permissions, boolean never);
}
