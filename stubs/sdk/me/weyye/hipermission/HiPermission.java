// Stand-in for the HiPermission library, which no registry serves: checks the given permissions,
// asks the system for the missing ones through the activity (a headless support Fragment receives
// the result, so the activity needs no code for it) and reports through PermissionCallback.
// title, style and filterColor only dress the library's own dialog, which is not reproduced.
package me.weyye.hipermission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private static final String FRAGMENT_TAG = "me.weyye.hipermission.request";

    private final FragmentActivity activity;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * This takes a FragmentActivity because the request runs through a support Fragment, unlike
     * the library's create, which takes a plain Context.
     */
    public static HiPermission create(FragmentActivity activity) {
        return new HiPermission(activity);
    }

    public HiPermission title(String title) {
        return this;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public HiPermission style(int styleRes) {
        return this;
    }

    public HiPermission filterColor(int color) {
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            if (ContextCompat.checkSelfPermission(activity, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item.permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.hiPermission = this;
        fragment.callback = callback;
        fragment.missing = missing.toArray(new String[0]);
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    private int positionOf(String permission) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).permission.equals(permission)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Asks for the missing permissions once it is attached and removes itself when the answer
     * comes back.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1;

        HiPermission hiPermission;
        PermissionCallback callback;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its request: nothing to report to.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            boolean allGranted = permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                int position = hiPermission.positionOf(permissions[i]);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(permissions[i], position);
                } else {
                    allGranted = false;
                    callback.onDeny(permissions[i], position);
                }
            }
            PermissionCallback done = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (allGranted) {
                done.onFinish();
            } else {
                done.onClose();
            }
        }
    }
}
