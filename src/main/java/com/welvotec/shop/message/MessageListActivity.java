/*
 * Shows the user's messages in a refreshable, paged list and opens a message's detail screen when
 * it is tapped. main sets up CommonRefreshView with a vertical layout and installs a DataHelper.
 * The DataHelper supplies the adapter, requests pages by position from MessageApiRequest.center,
 * and turns each response's list field into MessageBean objects. Taps come back through
 * onItemClick, which passes the message id to MessageDetailActivity.
 */
package com.welvotec.shop.message;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.MessageApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.OnItemClickListener;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.message.adapter.MessageAdapter;
import com.welvotec.shop.message.bean.MessageBean;

import java.util.List;

public class MessageListActivity extends AbsActivity implements OnItemClickListener<MessageBean> {
    private CommonRefreshView mRefreshView;
    private MessageAdapter mAdapter;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, MessageListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.message_1));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initDataHelper();
    }


    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MessageBean>() {
            @Override
            public RefreshAdapter<MessageBean> getAdapter() {
                // Built once on first request and reused afterwards, with this activity registered
                // as its item click listener.
                if (mAdapter == null) {
                    mAdapter = new MessageAdapter(mContext);
                    mAdapter.setOnItemClickListener(MessageListActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int position, HttpCallback callback) {
                // The position chosen by the refresh view goes unchanged into the request.
                MessageApiRequest.center(position, callback);
            }

            @Override
            public List<MessageBean> processData(String info) {
                // Expects info to be a JSON object whose list field is an array of messages.
                JSONObject obj = JSON.parseObject(info);
                return JSON.parseArray(obj.getString("list"), MessageBean.class);
            }

            // The load outcome hooks add nothing, so results are shown only through the adapter.
            @Override
            public void onLoadMoreFailure() {

            }

            @Override
            public void onRefreshSuccess(List<MessageBean> list, int i) {

            }

            @Override
            public void onLoadMoreSuccess(List<MessageBean> list, int i) {

            }

            @Override
            public void onRefreshFailure() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the list reloads each time the screen comes back to the
        // foreground.
        mRefreshView.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_refresh;
    }

    @Override
    public void onItemClick(MessageBean bean, int position) {
        // Only the message id is passed on, and the detail screen fetches its own data.
        MessageDetailActivity.forwart(bean.getMessageId());
    }
}
