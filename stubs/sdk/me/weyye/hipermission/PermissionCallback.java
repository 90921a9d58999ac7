// Stand-in for the HiPermission library, which no registry serves: the result callbacks of
// HiPermission.checkMutiPermission.
package me.weyye.hipermission;

public interface PermissionCallback {
    /** The user refused at least one permission. */
    void onClose();

    /** Every permission is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
