// Stand-in for ShareSDK's WeChat platform, which no registry serves: its platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
