/*
 * Requests the read-contacts, write-contacts and call permissions through XXPermissions and
 * reports the result. A LIST_REFRESH event is posted on the default EventBus whenever any
 * permission is granted. The PHONE_PERMISSIONS preference becomes true only when all three are
 * granted, and false on any denial.
 */
package com.selneto.privacyvault.util;

import android.Manifest;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.selneto.privacyvault.models.EventBusBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrivilegeUtil {

    public static void phoneApply(Context context) {
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.READ_CONTACTS);
        permissionsList.add(Manifest.permission.WRITE_CONTACTS);
        permissionsList.add(Manifest.permission.CALL_PHONE);
        XXPermissions.with(context)
                .permission(permissionsList)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissionsList, boolean all) {
                        // With a partial grant, the list is still refreshed, but PHONE_PERMISSIONS
                        // is left as it was.
                        if (all) {
                            EventBus.getDefault().post(new EventBusBean("LIST_REFRESH"));
                            SharePreferenceUtil.put(context, "PHONE_PERMISSIONS", true);
                        } else {
                            EventBus.getDefault().post(new EventBusBean("LIST_REFRESH"));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never marks a permanent denial, so only then is the settings dialog
                        // shown; the flag is set to false on every denial.
                        if (never) {
                            DialogUtil.showJurisdictionDialog(context);
                        }
                        SharePreferenceUtil.put(context, "PHONE_PERMISSIONS", false);
                    }
                });
    }
}
