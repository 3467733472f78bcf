/*
 * Base presenter holding a context; once subscribed to the host's lifecycle, it calls onStop and
 * onDestroy on those events.
 */
package com.welvotec.lib.base;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A presenter on a host activity; once subscribed it gets the activity's onStop and onDestroy.
 */
public abstract class AbsPresenter {
    protected Context mContext;

    /**
     * Other lifecycle events are ignored.
     */
    private final LifecycleEventObserver mObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_STOP) {
            onStop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy();
        }
    };

    public AbsPresenter(Context context) {
        mContext = context;
    }

    /**
     * mContext must be a LifecycleOwner, such as an AppCompatActivity, or the cast throws.
     */
    public void subscribeActivityLifeCycle() {
        ((LifecycleOwner) mContext).getLifecycle().addObserver(mObserver);
    }

    public void unSubscribeActivityLifeCycle() {
        ((LifecycleOwner) mContext).getLifecycle().removeObserver(mObserver);
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Not called by this class; the owner calls it.
     */
    public void release() {
    }
}
