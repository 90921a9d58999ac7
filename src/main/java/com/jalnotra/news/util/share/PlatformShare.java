/*
 * Sends a title, text, link and optional local image to one share target. Two targets are reached
 * by an explicit ACTION_SEND intent to a fixed activity, built in shareWithIntent. The other two
 * go through the OnekeyShare library in shareWithOneKey. If the explicit activity fails to start,
 * the exception is caught and shown as a toast rather than thrown.
 */
package com.jalnotra.news.util.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalnotra.news.R;
import com.jalnotra.news.base.AppProvider;
import com.jalnotra.news.util.ToastUtil;

import java.io.File;

public class PlatformShare {
    private Context context;

    public PlatformShare(Context context) {
        this.context = context;
    }

    public void shareToWeibo(String imgPath, String title, String text, String linkUrl) {
        // Package name and activity class. shareWithIntent targets exactly this component, and the
        // text passed on is empty.
        String[] component = new String[]{"com.sina.weibo", "com.sina.weibo.weiyou.share.WeiyouShareDispatcher"};
        shareWithIntent(component, imgPath, title, "", linkUrl);
    }

    public void shareToQq(String imgPath, String title, String text, String linkUrl) {
        // Uses the same explicit-intent path as shareToWeibo with a different package and
        // activity; the text argument is dropped here too.
        String[] component = new String[]{"com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"};
        shareWithIntent(component, imgPath, title, "", linkUrl);
    }

    public void shareToWechat(String imgPath, String title, String text, String linkUrl) {
        // Wechat.NAME and WechatMoments.NAME select the library platform; unlike the intent path,
        // text is passed through.
        shareWithOneKey(imgPath, title, text, linkUrl, Wechat.NAME);
    }

    public void shareToMoments(String imgPath, String title, String text, String linkUrl) {
        shareWithOneKey(imgPath, title, text, linkUrl, WechatMoments.NAME);
    }

    /**
     * An empty link or image path is left unset rather than passed as an empty string.
     */
    private void shareWithOneKey(String imgPath, String title, String text, String linkUrl, String platform) {
        OnekeyShare share = new OnekeyShare();
        share.setPlatform(platform);
        share.setTitle(title);
        share.setText(text);

        if (!TextUtils.isEmpty(linkUrl))
            share.setUrl(linkUrl);

        if (!TextUtils.isEmpty(imgPath))
            share.setImagePath(imgPath);

        share.disableSSOWhenAuthorize();
        share.show(context);
    }

    private void shareWithIntent(String[] component, String imgPath, String title, String text, String linkUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // An image is sent only when there is no link. Whenever linkUrl is set, the share is plain
        // text.
        if (!TextUtils.isEmpty(imgPath) && TextUtils.isEmpty(linkUrl)) {
            Uri shareUri;
            if (Build.VERSION.SDK_INT >= 24) {
                String authority = context.getPackageName() + ".news.fileprovider";
                shareUri = AppProvider.getUriForFile(context, authority, new File(imgPath));
            } else
                shareUri = Uri.fromFile(new File(imgPath));
            // Lets the receiving activity read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setType("image/*");
        } else {
            StringBuffer buffer = new StringBuffer();

            if (!TextUtils.isEmpty(title))
                buffer.append(title).append("\r\n\r\n");

            if (!TextUtils.isEmpty(text))
                buffer.append(text).append("\r\n");

            // linkUrl is always appended. For example, title "A" with link "L" gives "A\r\n\r\nL".
            buffer.append(linkUrl);
            intent.putExtra(Intent.EXTRA_TEXT, buffer.toString());
            intent.setType("text/plain");
        }
        // An explicit component means only that one activity can receive the intent. If the app or
        // activity is absent, startActivity throws and the catch shows the toast.
        intent.setClassName(component[0], component[1]);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShortToastRes(context, R.string.error_share_platform);
        }
    }
}
