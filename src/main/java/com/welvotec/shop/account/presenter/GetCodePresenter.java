/*
 * Requests an SMS code for a phone number and, once the server accepts, runs a 60-second countdown
 * on the get-code button. getCode sends the request with the current type. A success code disables
 * the button and posts the first tick, and any other code calls reset. Each tick lowers the shared
 * count and reschedules itself one second later until the count hits zero, then restores the
 * button. reset cancels a running countdown, and release also drops the handler, so no countdown
 * can start again.
 */
package com.welvotec.shop.account.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsPresenter;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.StringUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;

public class GetCodePresenter extends AbsPresenter {

    /**
     * Countdown length in one-second ticks, and the value mCount returns to after finishing or a
     * reset.
     */
    private static final int TOTAL = 60;

    private TextView mViewGetCode;
    private int mType;
    private Handler mHandler;
    private int mCount = TOTAL;
    private HttpCallback mHttpCallback;
    private GetCodeCallback mGetCodeCallback;

    public GetCodePresenter(Context context, TextView viewGetCode, int type, GetCodeCallback callback) {
        super(context);
        this.mViewGetCode = viewGetCode;
        this.mType = type;
        this.mGetCodeCallback = callback;
        // The first message comes at once, so ticks show 59, 58 ... 1. The sixtieth message finds
        // mCount at 0 and ends the countdown.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                //倒计时中
                if (mCount > 0) {
                    // When a callback exists, only it draws each tick, and the view is styled here
                    // only without one.
                    if (mGetCodeCallback != null) {
                        mGetCodeCallback.notify(mCount);
                    } else if (viewGetCode != null) {
                        viewGetCode.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
                        viewGetCode.setText(StringUtil.contact(String.valueOf(mCount), "s"));
                    }

                    // Null after release, which breaks the chain of delayed messages.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {//倒计时结束
                    mCount = TOTAL;
                    if (mGetCodeCallback != null) {
                        mGetCodeCallback.countdownFinish();
                    }
                    // Unlike the ticks, the finished state is written to the view even when a
                    // callback is also present.
                    if (viewGetCode != null) {
                        viewGetCode.setEnabled(true);
                        viewGetCode.setText(R.string.account_login_6);
                        viewGetCode.setTextColor(ResUtil.getColor(R.color.s_c_theme));
                    }
                }
            }
        };
    }

    public GetCodePresenter(Context context, TextView viewGetCode, int type) {
        this(context, viewGetCode, type, null);
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void getCode(String phone) {
        getCode(phone, mGetCodeCallback);
    }

    public void getCode(String phone, GetCodeCallback callback) {
        // Built once on the first call and then reused, so it keeps the callback argument of that
        // first call.
        if (mHttpCallback == null) {
            mHttpCallback = new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    // Any non-success code puts the button back to idle instead of counting down.
                    if (code != HttpCallback.SUCCESS) {
                        reset();
                    } else {
                        if (mViewGetCode != null) mViewGetCode.setEnabled(false);
                        if (mHandler != null) mHandler.sendEmptyMessage(0);
                        if (callback != null) {
                            callback.success();
                        }
                    }
                }
            };
        }
        // mType is read at each call, so setType affects the next request.
        AccountApiRequest.getLoginCode(phone, mType, mHttpCallback);
    }

    public void reset() {
        if (mHandler != null) {
            // Passing null removes every pending tick of this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        mCount = TOTAL;
        if (mViewGetCode != null) {
            mViewGetCode.setEnabled(true);
            mViewGetCode.setTextColor(ResUtil.getColor(R.color.s_c_theme));
            mViewGetCode.setText(R.string.account_login_6);
        }
    }

    @Override
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    public interface GetCodeCallback {
        void notify(int count);

        void success();

        void countdownFinish();
    }
}
