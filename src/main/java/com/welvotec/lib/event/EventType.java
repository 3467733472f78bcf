/*
 * String keys naming app events: H5 comment refresh, video publishing, store info creation and
 * business hours.
 */
package com.welvotec.lib.event;

public class EventType {

    //h5刷新商品评论
    public static final String ET_H5_COMMENTS = "h5_comments";

    public static final String ET_PUBLISH_VIDEO = "publish_video";

    public static final String ET_CREATE_STORE_INFO = "create_store_info";

    public static final String ET_BUSINESS_TIME = "business_time";//营业时间
}
