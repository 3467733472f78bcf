/*
 * Contract a share flow uses to report success with a result, error, cancel and finish.
 */
package com.welvotec.lib.view.share.mob;

/**
 * mob分享监听
 */

public interface MobCallback {
    void onSuccess(Object obj);

    void onError();

    void onCancel();

    void onFinish();
}
