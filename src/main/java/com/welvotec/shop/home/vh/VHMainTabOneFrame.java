/*
 * Displays one period's home statistics (paid and due amounts, group-buy count and amounts, order
 * count and amounts) inside a page container, and makes three areas open the write-off list with a
 * fixed filter. The owner calls setData with a HomeDataBean and then loadData, which copies the
 * values into the text views; without data loadData leaves the views as laid out.
 */
package com.welvotec.shop.home.vh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.WriteOffListActivity;
import com.welvotec.shop.home.bean.HomeBean;

public class VHMainTabOneFrame extends AbsCommonViewHolder {
    private TextView mActualPrice;
    private TextView mOughtPrice;

    private TextView mGroupBuyNum;
    private TextView mGroupActualPrice;
    private TextView mGroupVerifyPrice;

    private TextView mOrderNum;
    private TextView mOrderActualPrice;
    private TextView mOrderVerifyPrice;

    /**
     * Kept until the next loadData call, since setData by itself does not redraw anything.
     */
    private HomeBean.HomeDataBean mData;
    public VHMainTabOneFrame(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        mActualPrice = findViewById(R.id.tv_actual_price);
        mOughtPrice = findViewById(R.id.tv_ought_price);
        mGroupBuyNum = findViewById(R.id.tv_group_buynum);
        mGroupActualPrice = findViewById(R.id.tv_group_actual_price);
        mGroupVerifyPrice = findViewById(R.id.tv_group_verify_price);
        mOrderNum = findViewById(R.id.tv_order_num);
        mOrderActualPrice = findViewById(R.id.tv_order_actual_price);
        mOrderVerifyPrice = findViewById(R.id.tv_order_verify_price);

        // Each area opens the write-off list with its own fixed filter value, 0, 1 or 3.
        findViewById(R.id.container_writeoff_all).setOnClickListener(v -> {
            //所有
            WriteOffListActivity.forwart(0);
        });
        findViewById(R.id.container_writeoff_group).setOnClickListener(v -> {
            //拼团
            WriteOffListActivity.forwart(1);
        });
        findViewById(R.id.container_writeoff_scan).setOnClickListener(v -> {
            //二维码
            WriteOffListActivity.forwart(3);
        });
    }

    public void setData(HomeBean.HomeDataBean data){
        mData = data;
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mData != null){
            // Amounts are shown exactly as the bean returns them, with no formatting here.
            mActualPrice.setText(mData.getActualPrice());
            mOughtPrice.setText(mData.getOughtPrice());
            // String.format puts the count into the home_tab_1_17 pattern; if the pattern's
            // placeholder does not fit the count's type, it throws at runtime.
            mGroupBuyNum.setText(String.format(ResUtil.getString(R.string.home_tab_1_17), mData.getGroupBuyNum()));
            mGroupActualPrice.setText(mData.getGroupActualPrice());
            mGroupVerifyPrice.setText(mData.getGroupVerifyPrice());
            mOrderNum.setText(String.format(ResUtil.getString(R.string.home_tab_1_20), mData.getOrderNum()));
            mOrderActualPrice.setText(mData.getOrderActualPrice());
            mOrderVerifyPrice.setText(mData.getOrderVerifyPrice());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frame_tab_one;
    }
}
