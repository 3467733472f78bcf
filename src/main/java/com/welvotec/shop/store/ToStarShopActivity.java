/*
 * Lets a shop apply for star status. Each onResume calls starRight to get the rights grid, the
 * shop id, the application status and the discount bounds. updateView maps the status to a button
 * state. When an application is needed, the first button press only reveals the discount editor by
 * way of configDiscount. A later press validates the discount and sends applyStar. The discount
 * lives in mDiscount as a one-decimal BigDecimal, changed in steps of 0.1 by the minus and plus
 * buttons or by typing in the watched field.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.input.MaskNumberEditText;
import com.welvotec.shop.R;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.store.adapter.StarRightAdapter;
import com.welvotec.shop.store.bean.StarRightBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商家申请星级店铺
 */
public class ToStarShopActivity extends AbsActivity {

    private TextView mBtn;
    private RecyclerView mRecyclerView;
    private StarRightAdapter mAdapter;
    /**
     * Becomes true only in configDiscount. Until then, doSubmit opens the discount editor instead
     * of submitting.
     */
    private boolean isCanApply = false;
    private MaskNumberEditText mInputDiscount;
    private ImageView mBtnDisCountReduce, mBtnDisCountAdd;
    private float mMaxDiscount = 9.8f;
    private float mMinDiscount = 7.5f;
    /**
     * BigDecimal(float) takes the exact binary value and setScale(1, HALF_UP) rounds it, so 9.8f
     * becomes 9.8. The starting discount comes from the default maximum.
     */
    private BigDecimal mDiscount = new BigDecimal(mMaxDiscount).setScale(1, BigDecimal.ROUND_HALF_UP);
    /**
     * Step used by the minus and plus buttons; 0.1f rounds to exactly 0.1.
     */
    private static BigDecimal mUnit = new BigDecimal(0.1f).setScale(1, BigDecimal.ROUND_HALF_UP);
    /**
     * Discount used while the field is empty or holds only a point.
     */
    private static BigDecimal mZero = new BigDecimal(0f).setScale(1, BigDecimal.ROUND_HALF_UP);
    /**
     * The defaults until starRight succeeds. The minus and plus handlers compare against them.
     */
    private BigDecimal mBigMax = new BigDecimal(mMaxDiscount).setScale(1, BigDecimal.ROUND_HALF_UP);
    private BigDecimal mBigMin = new BigDecimal(mMinDiscount).setScale(1, BigDecimal.ROUND_HALF_UP);
    private String mShopId;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, ToStarShopActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_to_star_shop;
    }

    @Override
    protected void main() {
        super.main();
        //修改状态栏
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        mBtn = findViewById(R.id.btn_appleStar);
        mBtn.setOnClickListener(view -> doSubmit());

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the status, bounds and shop id are refreshed each time. The
        // adapter is replaced only when the returned list is non-empty.
        ShopApiRequest.starRight(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                //填充数据

                if (!TextUtils.isEmpty(info)) {
                    JSONObject jsonObject = JSON.parseObject(info);
                    List<StarRightBean> list = JSON.parseArray(jsonObject.getString("list"), StarRightBean.class);
                    if (!CollectionUtils.isEmpty(list)) {
                        mAdapter = new StarRightAdapter(ToStarShopActivity.this, list);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    mShopId = jsonObject.getString("shopId");
                    int status = jsonObject.getInteger("status");
                    updateView(status);
                    //maxDiscount:最大折扣  minDiscount:最小折扣
                    mMaxDiscount = jsonObject.getFloat("maxDiscount");
                    mMinDiscount = jsonObject.getFloat("minDiscount");
                    mBigMax = new BigDecimal(mMaxDiscount).setScale(1, BigDecimal.ROUND_HALF_UP);
                    mBigMin = new BigDecimal(mMinDiscount).setScale(1, BigDecimal.ROUND_HALF_UP);
                }
            }
        });

    }

    private void doSubmit() {
        // A press without apply mode or without a shop id switches the screen into discount
        // editing instead. mInputDiscount is assigned in discountView, which runs from
        // configDiscount, and that also sets isCanApply, so the field exists in this branch.
        if (isCanApply && !TextUtils.isEmpty(mShopId)) {
            if (TextUtils.isEmpty(mInputDiscount.getText().toString().trim())) {
                ToastUtil.show("请输入会员专属折扣");
                return;
            }
            // Example: with a minimum of 7.5, typing 7.0 compares lower and is refused with a
            // toast.
            if (mDiscount.compareTo(new BigDecimal(mMinDiscount).setScale(1, BigDecimal.ROUND_HALF_UP)) < 0) {
                ToastUtil.show("折扣不能低于" + mMinDiscount + "折");
                return;
            }
            // Sends mDiscount, the value checked above. On success the pending-review state is
            // shown without refetching.
            ShopApiRequest.applyStar(mShopId, String.valueOf(mDiscount), new CommonHttpCallback(this) {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    updateView(1);
                }
            });
        } else {
            configDiscount();
        }
    }

    /**
     * A status of 0 or any unknown value shows the apply state, 1 shows pending review and 2 shows
     * approved.
     */
    private void updateView(int status) {
        switch (status) {
            case 0:
                needApply();
                break;
            case 1:
                waitVerigy();
                break;
            case 2:
                verfySuccess();
                break;
            default:
                needApply();
                break;
        }
    }

    /**
     * Does not set isCanApply, so the next press goes through configDiscount rather than
     * applyStar.
     */
    private void needApply() {
        mBtn.setClickable(true);
        mBtn.setText(R.string.store_103);
        mBtn.setTextColor(ResUtil.getColor(R.color.color_e1c790));
        mBtn.setBackgroundResource(R.mipmap.ic_store_19);

    }

    private void configDiscount() {
        isCanApply = true;
        mBtn.setClickable(true);
        mBtn.setText(R.string.store_62);
        mBtn.setTextColor(ResUtil.getColor(R.color.color_e1c790));
        mBtn.setBackgroundResource(R.mipmap.ic_store_19);
        discountView();
    }

    /**
     * Pending review hides the discount editor and disables the button.
     */
    private void waitVerigy() {
        findViewById(R.id.container_discount).setVisibility(View.GONE);
        mBtn.setClickable(false);
        mBtn.setText(R.string.store_105);
        mBtn.setTextColor(ResUtil.getColor(R.color.white));
        mBtn.setBackgroundResource(R.mipmap.ic_store_22);
    }

    private void verfySuccess() {
        mBtn.setClickable(false);
        mBtn.setText("");
        mBtn.setBackgroundResource(R.mipmap.ic_store_20);
    }

    /**
     * Shows the editor and fills it with the current discount. Each button click also calls
     * setText, which fires the watcher below and parses the same value back into mDiscount.
     */
    private void discountView() {
        findViewById(R.id.container_discount).setVisibility(View.VISIBLE);
        mInputDiscount = findViewById(R.id.input_discount);
        mBtnDisCountReduce = findViewById(R.id.btn_reduce);
        mBtnDisCountAdd = findViewById(R.id.btn_add);
        mInputDiscount.setText(String.valueOf(mDiscount));

        mBtnDisCountReduce.setOnClickListener(view -> {
            // Example: with a minimum of 7.5, a press at 7.6 gives 7.5, and a press at 7.5 does
            // nothing.
            if (mDiscount.compareTo(mBigMin) <= 0) {
                return;
            }
            mDiscount = mDiscount.subtract(mUnit);
            mInputDiscount.clearFocus();
            mInputDiscount.setText(String.valueOf(mDiscount));
        });

        mBtnDisCountAdd.setOnClickListener(view -> {
            // Example: with a maximum of 9.8, a press at 9.7 gives 9.8, and a further press does
            // nothing.
            if (mDiscount.compareTo(mBigMax) >= 0) {
                return;
            }
            mDiscount = mDiscount.add(mUnit);
            mInputDiscount.clearFocus();
            mInputDiscount.setText(String.valueOf(mDiscount));
        });

        mInputDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) && !".".contentEquals(charSequence)) {
                    // Text above the maximum is replaced by the maximum, which re-enters this
                    // watcher with an in-range value. Values below the minimum are left for
                    // doSubmit to reject, and empty text or a lone point sets the discount to 0.0.
                    float input = Float.valueOf(charSequence.toString());
                    if (input > mMaxDiscount) {
                        mDiscount = mBigMax;
                        String max = String.valueOf(mMaxDiscount);
                        mInputDiscount.setText(max);
                        ToastUtil.show("折扣不能超过" + mMaxDiscount + "折");
                    } else {
                        // Rounds typed text to one decimal: "8.26" parses to a float a little
                        // above 8.26 and becomes 8.3. Typing "9.9" against a maximum of 9.8 takes
                        // the branch above instead, which sets 9.8 and shows a toast.
                        mDiscount = new BigDecimal(input).setScale(1, BigDecimal.ROUND_HALF_UP);
                    }
                } else {
                    mDiscount = mZero;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
