// Stand-in for the HiPermission library, which no registry serves: one permission the app asks
// for, with the name and icon the library's explanation dialog would show (that dialog is not
// reproduced; the system's own request dialog asks the user).
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;

    /**
     * Drops name and icon; HiPermission keeps both.
     */
    public PermissionItem(String permission, String name, int icon) {
        this.permission = permission;
    }
}
