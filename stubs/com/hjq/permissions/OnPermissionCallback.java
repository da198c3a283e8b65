// Stand-in for the XXPermissions runtime-permission library (not served by any registry here):
// the callback that hears the outcome of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the permissions are granted; all tells whether every one is. */
    void onGranted(List<String> permissions, boolean all);

    /** These permissions were refused; never tells whether the system will no longer ask. */
    void onDenied(List<String> permissions, boolean never);
}
