/*
 * Concrete image-choose dialog whose layout has a camera button and a gallery button. Each button
 * launches its source only when WRITE_EXTERNAL_STORAGE is already granted, and otherwise requests
 * both read and write storage permission instead. The launch itself happens only on a tap made
 * once the permission is held.
 */
package com.jalnotra.news.widget.imagechoose;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnotra.news.R;

/**
 * ImageChooseDialog 缺了权限判断的逻辑，这里补上
 */

public class PermissionImageChooseDialog extends ImageChooseDialog {
    /**
     * Passed to requestPermissions. The request goes through the activity, so the activity's
     * permission callback receives the result.
     */
    int requestCode=1;
    String[] permissions=new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static PermissionImageChooseDialog newInstance() {
        return new PermissionImageChooseDialog();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated without a parent; the DialogFragment places the returned view in its dialog.
        View contentView = inflater.inflate(R.layout.fragment_img_choose, null);
        contentView.findViewById(R.id.choose_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermission()) {
                    launchCamera();
                } else {
                    requestStoragePermission();
                }
            }
        });
        contentView.findViewById(R.id.choose_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermission()) {
                    launchGallery();
                } else {
                    requestStoragePermission();
                }
            }
        });
        return contentView;
    }
    private boolean hasStoragePermission() {
        // Only the write permission is checked, though both storage permissions are requested.
        return ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }
}
