/*
 * Maps short keys to ShareSDK platform names for QQ, WeChat friends and WeChat Moments, and is
 * filled once when the class loads.
 */
package com.welvotec.lib.view.share.mob;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class MobConst {
    public static final Map<String, String> MAP = new HashMap<>();

    static {
        MAP.put("qq", QQ.NAME);
        MAP.put("wx", Wechat.NAME);
        MAP.put("wchat", WechatMoments.NAME);
    }
}
