/*
 * Sends the code typed into the input field to the order API's write-off request when the release
 * button is tapped, and shows the server's message on success. An empty or whitespace-only code is
 * rejected before any request, with a toast and focus moved back to the field.
 */
package com.welvotec.shop.coupon.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvotec.lib.api.OrderApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.common.CommonHttpCallback;

/**
 * 优惠卷释放
 */
public class VHCouponRelease extends AbsViewHolder implements View.OnClickListener {
    private EditText mInputCode;
    private TextView mBtnRelease;

    public VHCouponRelease(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        mInputCode = findViewById(R.id.input_code);
        mBtnRelease = findViewById(R.id.btn_release);
        mBtnRelease.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_release) {
            // Trimming makes a code of only spaces count as empty and keeps stray spaces out of
            // the request.
            String code = mInputCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                mInputCode.requestFocus();
                ToastUtil.show(R.string.coupon_12);
                return;
            }
            OrderApiRequest.writeOff(code, new CommonHttpCallback(mContext) {

                @Override
                public void onSuccess(int code, String msg, String info) {
                    // The server's own message text is shown; only the success path is overridden
                    // here.
                    ToastUtil.show(msg);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_coupon_release;
    }
}
