/*
 * Base activity with a fixed creation order: stack entry, EventBus subscription, content view,
 * getIntentParams, then main. onDestroy undoes the EventBus subscription and the stack entry.
 * setTitle, setTitleBgDrawable and backClick work on the shared title bar views when the layout
 * has them.
 */
package com.welvotec.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvotec.lib.R;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.event.MyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities: layout from getLayoutId(), then getIntentParams() and main();
 * the title bar (layout view_title_bar) is filled by setTitle and closed by backClick.
 */
public abstract class AbsActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paired with removeActivity in onDestroy.
        ActivityStackManager.getInstance().pushActivity(this);
        // Every subclass is subscribed, so any @Subscribe method it declares receives events while
        // it exists.
        EventBus.getDefault().register(this);
        // The content view is set before getIntentParams and main, so both can find views.
        setContentView(getLayoutId());
        getIntentParams();
        main();
    }

    protected abstract int getLayoutId();

    protected void getIntentParams() {
    }

    protected void main() {
    }

    public void setTitle(String title) {
        // A layout without the title view makes this a no-op.
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setTitleBgDrawable(int drawableRes) {
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setBackgroundResource(drawableRes);
        }
    }

    protected void setBackgoundColor(int colorRes) {
        getWindow().setBackgroundDrawableResource(colorRes);
    }

    public void backClick(View v) {
        finish();
    }

    /**
     * Ensures each registered activity has at least one subscriber method, which EventBus requires
     * at register time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYmiEvent(MyEvent event) {
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before the activity's own destroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
