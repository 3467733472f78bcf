/*
 * Wraps RxJava's timer. One method makes an Observable that emits once after the given number of
 * seconds. The other subscribes an action to that Observable on the Android main thread.
 */
package com.welvotec.lib.basic;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DelayTask {

    public static Observable<Long> createDelayObeservable(int seconds) {
        return Observable.timer(seconds, TimeUnit.SECONDS);
    }

    /**
     * The action runs on the main thread once the delay has passed.
     */
    public static Disposable delaySubscribe(Observable<Long> observable, Consumer<Long> action) {
        // Disposing the returned Disposable before the timer fires cancels the pending action.
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }
}
