/*
 * Shows a bottom-sheet list of codes for one order, lets the user pick codes and writes them off
 * in one request. The order id travels in the fragment arguments and is read in onActivityCreated,
 * which then sets up the refresh list. The list's data helper loads the codes with
 * OrderApiRequest.codeList and parses the response's "list" field. Adapter clicks add or remove
 * codes in mConfirmList and update the confirm button's count. Confirming sends the comma-joined
 * codes to OrderApiRequest.writeOff; cancelling, or confirming with nothing picked, tells the
 * caller through ICodeCallback.
 */
package com.welvotec.shop.coupon.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.OrderApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.base.AbsDialogFragment;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.OnItemClickListener2;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.coupon.adapter.WriteOffScanAdapter;
import com.welvotec.shop.coupon.bean.CodeBean;

import java.util.ArrayList;
import java.util.List;

public class WriteOffDialog extends AbsDialogFragment implements OnItemClickListener2<CodeBean> {

    CommonRefreshView mRefreshView;
    WriteOffScanAdapter mAdapter;
    TextView mBtnConfirm;
    /**
     * Picked codes in the order they were picked; a code clicked twice with action 1 appears
     * twice, and each removal drops one occurrence.
     */
    private List<String> mConfirmList = new ArrayList<>();
    String mOrderId;
    /**
     * Kept only in this field, so it is null when the fragment is recreated through the
     * no-argument constructor; every call site checks for null.
     */
    ICodeCallback mCallback;

    public WriteOffDialog() {
    }

    /**
     * The order id goes into the arguments bundle, unlike the callback, so it survives recreation.
     */
    public WriteOffDialog(String orderId,ICodeCallback calback) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        setArguments(args);
        this.mCallback = calback;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dlg_write_off;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be read before initData below, because loadData sends this id.
        mOrderId = getArguments().getString("orderId");
        //获取当点击dialog后dialog消失了调用的接口
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(mCallback != null){
                    mCallback.action();
                }
            }
        });

        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));

        mBtnConfirm = findViewById(R.id.tv_confirm);
        mBtnConfirm.setOnClickListener((v)->{
            onWriteOff();
        });

        // The data helper has to be set before initData, which runs the first loadData.
        initDataHelper();
        mRefreshView.initData();//触发接口调用

    }

    public void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<CodeBean>() {

            @Override
            public RefreshAdapter<CodeBean> getAdapter() {
                // The adapter is built once, and item clicks are routed back to this dialog's
                // onItemClick.
                if (mAdapter == null) {
                    mAdapter = new WriteOffScanAdapter(mContext);
                    mAdapter.setOnItemClickListenerV2(WriteOffDialog.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is not used, so every load asks for the order's whole code
                // list.
                OrderApiRequest.codeList(mOrderId,callback);
            }

            @Override
            public List<CodeBean> processData(String info) {
                // Expects info to be a JSON object holding a "list" array; for example,
                // {"list":[{…},{…}]} gives two CodeBeans.
                return JSON.parseArray(JSON.parseObject(info).getString("list"),CodeBean.class);
            }

            @Override
            public void onRefreshSuccess(List<CodeBean> list, int lastIndex) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<CodeBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }

        });
    }

    @Override
    public void onItemClick(CodeBean bean, int action, int position) {
        // Action 1 adds a code and action 2 removes one; any other action is ignored. For example,
        // adding A and B shows "确认（2）", removing A shows "确认（1）", and removing B shows plain "确认".
        if(action == 1){//增加
            mConfirmList.add(bean.getCode());
            mBtnConfirm.setText("确认（"+mConfirmList.size()+"）");
        }else if(action == 2){//减少
            int i = mConfirmList.indexOf(bean.getCode());
            if(i >= 0){
                mConfirmList.remove(i);
            }
            updateNums();
        }
    }

    private void updateNums(){
        if(mConfirmList.size() == 0){
            mBtnConfirm.setText("确认");
        }else{
            mBtnConfirm.setText("确认（"+mConfirmList.size()+"）");
        }
    }


    private void onWriteOff(){
        // With nothing picked, no request is sent; the dialog closes and notifies the caller, as a
        // cancel would.
        if(CollectionUtils.isEmpty(mConfirmList)){
            dismiss();
            if(mCallback != null){
                mCallback.action();
            }
            return;
        }

        // Joins the codes with commas, so ["A","B","C"] becomes "A,B,C"; the empty check keeps a
        // comma off the front.
        String ids = "";
        for(String code:mConfirmList){
            if(!TextUtils.isEmpty(ids)){
                ids += ",";
            }
            ids += code;
        }
        OrderApiRequest.writeOff(ids, new CommonHttpCallback(mContext) {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // Only success is handled here; failure handling is left to CommonHttpCallback.
                super.onSuccess(code, msg, info);
                ToastUtil.show("核销成功");
                mConfirmList.clear();
                // On success the callback is not called; instead the host context is cast to
                // AbsActivity and finished.
                dismiss();

                ((AbsActivity)mContext).finish();

            }
        });
    }

    /**
     * Implemented by the caller to learn that the dialog closed without a write-off.
     */
    public interface ICodeCallback{
        void action();
    }
}
