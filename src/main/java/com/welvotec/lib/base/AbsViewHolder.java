/*
 * Inflates the subclass layout without attaching it, then calls init. addToParent and
 * removeFromParent attach and detach the view, and isShow reports whether it is attached.
 * subscribeActivityLifeCycle forwards the host's ON_RESUME and ON_STOP to onResume and onStop.
 */
package com.welvotec.lib.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A piece of screen inflated from getLayoutId() for a parent, which it joins on addToParent().
 * Once subscribed, it gets the host activity's onResume/onStop.
 */
public abstract class AbsViewHolder {
    protected Context mContext;
    private ViewGroup mParentView;
    private View mContentView;

    /**
     * Only resume and stop are forwarded; every other event is ignored.
     */
    private final LifecycleEventObserver mObserver = (source, event) -> {
        switch (event) {
            case ON_RESUME: onResume(); break;
            case ON_STOP: onStop(); break;
            default: break;
        }
    };

    public AbsViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        // attachToRoot is false: the parent only supplies layout parameters until addToParent.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        // init runs after inflation, so it can find views.
        init();
    }

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        // Runs first, so getLayoutId and init can use the arguments; mContext is not set yet at
        // this point.
        processArguments(args);
        mContext = context;
        mParentView = parentView;
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void addToParent() {
        // Adding twice or with no parent does nothing.
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    /**
     * True when the view is attached to any parent, not only the one given here.
     */
    public boolean isShow() {
        return mContentView.getParent() != null;
    }

    /**
     * mContext must be a LifecycleOwner or the cast throws.
     */
    public void subscribeActivityLifeCycle() {
        ((LifecycleOwner) mContext).getLifecycle().addObserver(mObserver);
    }

    public void unSubscribeActivityLifeCycle() {
        ((LifecycleOwner) mContext).getLifecycle().removeObserver(mObserver);
    }

    public void onResume() {
    }

    public void onStop() {
    }

    /**
     * mContext must be an Activity.
     */
    public void finishAcitivty() {
        ((Activity) mContext).finish();
    }
}
