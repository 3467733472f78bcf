/*
 * Router target that maps commands to screens: 20 opens PublishDynamicActivity in mode 1 with
 * three data items, 21 pops the activity stack back to PublishDynamicActivity, and 11 opens
 * CourseDetailActivity with one string. Other commands are ignored.
 */
package com.welvotec.shop.account.provider;

import com.tellarel.lib.router.IRouterProvider;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.college.CourseDetailActivity;
import com.welvotec.shop.dynamic.PublishDynamicActivity;

public class ModMainProvider implements IRouterProvider {

    @Override
    public void router(int targetCmd, Object... data) {
        if (targetCmd == 20) {
            goVideoPublish(data);
        } else if (targetCmd == 21) {
            ActivityStackManager.getInstance().popActivityUntilCls(PublishDynamicActivity.class);
        } else if (targetCmd == 11) {
            goCourseVideo(data);
        }
    }

    private void goVideoPublish(Object... data) {
        // Expects data[0] and data[1] as String and data[2] as Long. A wrong type makes the cast
        // throw ClassCastException.
        if (data != null && data.length > 0) {
            //数据不安全，应判空
            PublishDynamicActivity.forwart(1,
                    (String) data[0], (String) data[1], (Long) data[2]);
        }
    }

    private void goCourseVideo(Object... data) {
        if (data != null && data.length > 0) {
            //数据不安全，应判空
            CourseDetailActivity.forwart((String) data[0]);
        }
    }
}
