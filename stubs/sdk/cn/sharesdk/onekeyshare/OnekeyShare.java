// Stand-in for ShareSDK's OnekeyShare, which no registry serves: keeps the share's title, text and
// link, and on show hands them as text to the named platform's app by an ACTION_SEND intent, or
// tells the user by a toast that the app is not installed. The cover image is not attached (a file
// path can't be handed to another app without the host's FileProvider), and there is no
// authorization step to disable.
package cn.sharesdk.onekeyshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private String platform;
    private String title;
    private String text;
    private String url;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        // Any platform other than Wechat or WechatMoments, or none at all, ends in the
        // not-installed toast, unlike ShareSDK's OnekeyShare, which shows its own platform grid
        // when no platform is set; WechatMoments also goes to the same WeChat send screen as
        // Wechat.
        String pkg = Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform) ? WECHAT_PACKAGE : null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) body.append(text);
        if (!TextUtils.isEmpty(url)) body.append(body.length() > 0 ? "\n" : "").append(url);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.setPackage(pkg);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (pkg != null) {
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // the platform's app is not installed
            }
        }
        Toast.makeText(context, platform + " is not installed", Toast.LENGTH_SHORT).show();
    }
}
