// Stand-in for ShareSDK's QQ platform (cn.sharesdk), which no registry serves: only its NAME, the
// key the app's share code uses. Sharing itself is a service and is not rebuilt.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
