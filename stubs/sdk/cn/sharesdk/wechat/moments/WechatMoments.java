// Stand-in for ShareSDK's WeChat Moments platform, which no registry serves: its platform name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
