/*
 * Builds the avatar row in code and binds it: the title sits on the left and a 48dp square image
 * on the right. The image is loaded from the stored URL, or from the default drawable while that
 * URL is empty. Unless the row is read-only, a tap opens a permission-checking image chooser, and
 * the chosen file is uploaded through UploadService. Only on success does the row store the
 * chooser's imageUrl, reload the image into the same ImageView and tell the listener. The stored
 * URL is the adapter's data, so setData is the one place the shown avatar changes.
 */
package com.jalnotra.news.widget.newsitem.item;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.adapter.BaseNewsAdapter;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.net.service.upload.UploadService;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.jalnotra.news.widget.imagechoose.ImageChooseDialog;
import com.jalnotra.news.widget.imagechoose.PermissionImageChooseDialog;

import java.io.File;

/**
 * The avatar row of the account details. Unless read-only, a tap opens the image chooser; the
 * chosen picture is uploaded as the new head image, and once the upload succeeds the row shows it
 * and the listener hears its URL. The row is built in code.
 */
public class AvatarItem extends BaseNewsAdapter<String, AvatarItem.AvatarHolder> {

    // Not a layout: the row is built in code, and this value only keys its view type
    private static final int VIEW_TYPE = 4;

    /**
     * Needed for strings, the image loader, the upload call and the fragment manager that shows
     * the chooser.
     */
    private FragmentActivity activity;
    private String title;
    /**
     * Read on each bind, so a change takes effect only when the row is bound again.
     */
    private boolean readOnly;
    private AvatarListener avatarListener;

    /**
     * title is a string resource, resolved once here; avatarUrl may be null or empty, and either
     * shows the default avatar.
     */
    public AvatarItem(FragmentActivity activity, @StringRes int title, String avatarUrl) {
        this.activity = activity;
        this.title = activity.getString(title);
        setData(avatarUrl);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setAvatarListener(AvatarListener avatarListener) {
        this.avatarListener = avatarListener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // Sizes are in dp scaled by density: at a density of 3, pad is 48 px and the avatar is 144
        // px square.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // Half padding above and below keeps the row close to the 48dp image height plus 16dp.
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 lets the title take all the room the fixed-size avatar leaves.
        view.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(avatarView, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        return newViewHolder(view);
    }

    @Override
    protected AvatarHolder newViewHolder(View view) {
        return new AvatarHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return VIEW_TYPE;
    }

    @Override
    public void bindViewHolder(final AvatarHolder holder, int position) {
        holder.titleView.setText(title);
        // The image is reloaded on every bind, so a recycled holder never keeps another row's
        // picture.
        showAvatar(holder.avatarView);
        // A null listener clears any click listener an earlier bind set on this recycled view.
        holder.itemView.setOnClickListener(readOnly ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.avatarView is captured so that the upload's success can redraw this same
                // view.
                chooseAvatar(holder.avatarView);
            }
        });
    }

    private void showAvatar(ImageView avatarView) {
        // With no avatar yet, the bundled default is loaded through its resource URI
        String url = TextUtils.isEmpty(getData()) ? ImageLoader.getResourceUri(activity,
                R.drawable.icon_default_user_avatar).toString() : getData();
        ImageLoader.getInstance(activity).load(url, avatarView);
    }

    private void chooseAvatar(final ImageView avatarView) {
        PermissionImageChooseDialog dialog = PermissionImageChooseDialog.newInstance();
        dialog.setListener(new ImageChooseDialog.ImageChooseListener() {
            @Override
            public void onImageChosen(DialogFragment dialog, String path, final String imageUrl) {
                // The chooser closes before the upload starts; data and image change only in
                // onSuccess, so a failed upload leaves both as they were.
                dialog.dismiss();
                new UploadService().uploadFile(activity, new File(path), new ErrorHandlingListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The stored value becomes the imageUrl the chooser reported, and
                        // showAvatar then loads that URL.
                        setData(imageUrl);
                        showAvatar(avatarView);
                        // The listener is optional; with none set, the row still updates itself.
                        if (avatarListener != null) {
                            avatarListener.onAvatarChanged(imageUrl);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        });
        // The tag "avatar" names the dialog in the activity's fragment manager.
        dialog.show(activity.getSupportFragmentManager(), "avatar");
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView avatarView;

        AvatarHolder(View view) {
            super(view);
            // Children are read by position, in the order createViewHolder adds them: title first,
            // image second.
            titleView = (TextView) ((ViewGroup) view).getChildAt(0);
            avatarView = (ImageView) ((ViewGroup) view).getChildAt(1);
        }
    }

    /**
     * Hears the new avatar URL after each successful upload.
     */
    public interface AvatarListener {
        void onAvatarChanged(String newUrl);
    }
}
