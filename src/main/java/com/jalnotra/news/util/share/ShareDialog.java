/*
 * Shows a bottom-sheet grid of installed share targets and routes the user's pick to
 * PlatformShare. share first turns an image URL into a local file: it loads the bitmap through
 * ImageLoader and writes it to share.png in the image cache directory. Only then does it open the
 * dialog, falling back to no image when the URL is empty or the load fails. showShareDialog builds
 * the list from the packages that queryPlatform finds installed, and after a pick it notifies the
 * optional PlatformCallback with the chosen package name.
 */
package com.jalnotra.news.util.share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnotra.news.R;
import com.jalnotra.news.util.FileCacheUtil;
import com.jalnotra.news.util.QrCodeUtil;
import com.jalnotra.news.util.imageload.EmptyImageLoadCallback;
import com.jalnotra.news.util.imageload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    private Context context;
    private PlatformCallback callback;

    public ShareDialog(Context context) {
        this.context = context;
    }

    public void setCallback(PlatformCallback callback) {
        this.callback = callback;
    }

    public void share(String imgUrl, final String title, final String text, final String linkUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            showShareDialog(null, title, text, linkUrl);
        } else {
            ImageLoader.getInstance(context).loadWithCallback(imgUrl, new EmptyImageLoadCallback() {
                @Override
                public void onLoadComplete(String uri, View resView, Bitmap bitmap) {
                    super.onLoadComplete(uri, resView, bitmap);
                    // Every share writes to the same share.png, so a later share overwrites an
                    // earlier share's image file.
                    String dest = FileCacheUtil.getImageCacheDir(context) + "/share.png";
                    QrCodeUtil.saveBitmap(bitmap, dest);
                    showShareDialog(dest, title, text, linkUrl);
                }

                @Override
                public void onLoadFailed(String uri, View resView, String errorInfo) {
                    super.onLoadFailed(uri, resView, errorInfo);
                    showShareDialog(null, title, text, linkUrl);
                }
            });
        }
    }

    public void showShareDialog(final String imgPath, final String title, final String text, final String linkUrl) {
        // Inflated with a null parent because the dialog, not a view group, will host it.
        View view = LayoutInflater.from(context).inflate(R.layout.share_list, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.share_rv);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        // Packages are checked in this order, which sets the grid order.
        String[] platforms = new String[]{"com.sina.weibo", "com.tencent.mobileqq", "com.tencent.mm"};

        List<ShareItem> items = new ArrayList<>();

        for (String platform : platforms) {
            ShareItem item = queryPlatform(context, platform);

            if (item != null) {
                items.add(item);

                // The moments entry has no package of its own. It is added only when
                // com.tencent.mm is installed, right after that entry, under a made-up key that
                // onItemClick recognises. With all three packages installed, the grid has four
                // items in one row of four columns.
                if (platform.equals("com.tencent.mm"))
                    items.add(new ShareItem(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_wechatmoments), "朋友圈", "com.tencent.mm.moments"));
            }
        }

        final BottomSheetDialog dialog = new BottomSheetDialog(context);

        ShareAdapter adapter = new ShareAdapter(items);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new ShareAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShareItem item) {
                // The dialog closes first. callback, if set, receives the package key afterwards,
                // including the com.tencent.mm.moments key for the extra entry.
                dialog.dismiss();
                PlatformShare ps = new PlatformShare(context);

                if (item.getPackageName().equals("com.sina.weibo"))
                    ps.shareToWeibo(imgPath, title, text, linkUrl);
                else if (item.getPackageName().equals("com.tencent.mobileqq"))
                    ps.shareToQq(imgPath, title, text, linkUrl);
                else if (item.getPackageName().equals("com.tencent.mm"))
                    ps.shareToWechat(imgPath, title, text, linkUrl);
                else if (item.getPackageName().equals("com.tencent.mm.moments"))
                    ps.shareToMoments(imgPath, title, text, linkUrl);

                if (callback != null)
                    callback.onPlatformSelected(item.getPackageName());
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private ShareItem queryPlatform(Context context, String packageName) {
        ShareItem item = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Throws NameNotFoundException for a package that is not installed. The empty catch
            // turns that into a null return, so the dialog lists only installed targets.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info != null) {
                Drawable icon;

                // The three known packages use bundled icons; any other package falls back to the
                // installed app's own icon.
                if (packageName.equals("com.tencent.mm"))
                    icon = context.getResources().getDrawable(R.drawable.ssdk_oks_classic_wechat);
                else if (packageName.equals("com.tencent.mobileqq"))
                    icon = context.getResources().getDrawable(R.drawable.ssdk_oks_classic_qq);
                else if (packageName.equals("com.sina.weibo"))
                    icon = context.getResources().getDrawable(R.drawable.ssdk_oks_classic_sinaweibo);
                else
                    icon = info.loadIcon(pm);

                // The label is the installed app's label, and + "" turns the CharSequence into a
                // String.
                item = new ShareItem(icon, info.loadLabel(pm) + "", packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return item;
    }
}
