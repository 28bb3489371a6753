package com.v3d.equalcore.external.manager;

import android.annotation.TargetApi;

import com.v3d.equalcore.external.manager.ticket.PermissionTicket;

/**
 * User permissions management interface
 *
 *
 *
 */
@TargetApi(23)
public interface EQPermissionsManager extends EQManagerInterface, PermissionTicket
{
    /**
     * Intent action "Lack of permissions detected".
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getPermissionsManager()}
     */
    String ACTION_NEED_PERMISSIONS = "com.v3d.equalone.ACTION_NEED_PERMISSIONS";

    /**
     * Intent extra related to the action {@link EQPermissionsManager#ACTION_NEED_PERMISSIONS}.
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getPermissionsManager()}
     */
    String EXTRA_PERMISSIONS = "com.v3d.eqcore.equalone.EXTRA_PERMISSIONS";

    /**
     * Call this method when the permissions have changed.
     */
    void onPermissionsChanged();
}
