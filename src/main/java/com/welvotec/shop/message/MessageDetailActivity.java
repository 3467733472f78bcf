/*
 * Shows one message in detail. forwart starts the screen with the message id as an extra, and
 * getIntentParams reads it back. main binds the date, title and content views. onResume fetches
 * the message by that id and fills those views.
 */
package com.welvotec.shop.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.MessageApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.message.bean.MessageBean;

public class MessageDetailActivity extends AbsActivity {

    public static final String INTENT_ID = "id";

    /**
     * Launches from whichever activity is on top of the stack, so one must be present.
     */
    public static void forwart(String id) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra(INTENT_ID, id);
        activity.startActivity(intent);
    }

    private String mId;
    private TextView mDate;
    private TextView mTitle;
    private TextView mContent;


    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        mId = getIntent().getStringExtra(INTENT_ID);
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.message_2));
        mDate = findViewById(R.id.tv_date);
        mTitle = findViewById(R.id.tv_title);
        mContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches the message again.
        MessageApiRequest.info(mId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if (!TextUtils.isEmpty(info)) {
                    JSONObject obj = JSON.parseObject(info);
                    if (obj != null) {
                        // The response's info field holds the message JSON, which is mapped onto
                        // MessageBean.
                        MessageBean bean = JSON.parseObject(obj.getString("info"), MessageBean.class);
                        mDate.setText(bean.getCreated());
                        mTitle.setText(bean.getTitle());
                        mContent.setText(bean.getContent());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_message_detail;
    }
}
