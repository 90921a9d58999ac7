package me.weyye.hipermission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiPermissionTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    private FragmentActivity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void check() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(STORAGE, "storage", 0));
        items.add(new PermissionItem(PHONE, "phone", 0));
        HiPermission.create(activity).title("t").permissions(items).style(0).filterColor(0)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        events.add("close");
                    }

                    @Override
                    public void onFinish() {
                        events.add("finish");
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        events.add("deny " + position);
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        events.add("guarantee " + position);
                    }
                });
    }

    private void answer(int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE, PHONE), Arrays.asList(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void finishesWhenUserGrantsAll() {
        check();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("guarantee 0", "guarantee 1", "finish"), events);
    }

    @Test
    public void closesWithoutFinishWhenUserDeniesOne() {
        check();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("guarantee 0", "deny 1", "close"), events);
    }
}
