// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk), which no registry serves: only its NAME, the
// key the app's share code uses. Sharing itself is a service and is not rebuilt.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
