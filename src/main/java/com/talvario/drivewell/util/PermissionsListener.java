package com.talvario.drivewell.util;

import com.talvario.drivewell.model.Permission;

/**
 * Receives permission clicks and whether all permissions are filled.
 */

public interface PermissionsListener {
    /**
     * Called with true once every permission is filled.
     */
    void setAllPermissionsFilled(boolean isFilled);

    void permissionClicked(Permission permission);
}
