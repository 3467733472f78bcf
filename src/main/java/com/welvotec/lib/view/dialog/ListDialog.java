/*
 * Centred, 240 dp wide, non-cancellable dialog that lists strings in a vertical RecyclerView.
 * setActionListener copies the items into the dialog's own list and stores the text-click
 * callback. onActivityCreated then builds a ListAdapter over that list and that callback. Since
 * the adapter captures the callback when it is built, setActionListener has to run before the
 * dialog's view is created.
 */
package com.welvotec.lib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.base.AbsDialogFragment;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.view.R;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends AbsDialogFragment implements View.OnClickListener {

    private ActionListener mActionListener;
    private RecyclerView recyclerView;
    private ListAdapter adapter;
    /**
     * The dialog owns this list and passes the same instance to the adapter; setActionListener
     * replaces its contents, not the reference.
     */
    private List<String> stringList = new ArrayList<>();
    private OnTextClick onTextClick;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_list;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpUtil.dp2px(240);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // The callback is captured here, so a later setActionListener changes the list contents
        // but not the adapter's callback.
        adapter = new ListAdapter(mContext, stringList, onTextClick);
        recyclerView.setAdapter(adapter);
    }

    public void setActionListener(List<String> items, OnTextClick onTextClick) {
        // Clearing and then calling addAll copies the caller's items, so later changes to the
        // caller's list do not show up here.
        stringList.clear();
        stringList.addAll(items);
        this.onTextClick = onTextClick;
    }



    @Override
    public void onDestroy() {
        mActionListener = null;
        super.onDestroy();
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }


    public interface ActionListener {
        void onConfirmClick(Context context, DialogFragment dialog);
    }

    /**
     * Receives the text of the tapped row.
     */
    public interface OnTextClick{
        void onsend(String name);
    }
}
