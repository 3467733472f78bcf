// Part of the PickerView stand-in (com.bigkoo.pickerview): the dialog every picker shows, a bar
// with 取消 / title / 确定 over a row of NumberPicker wheels. 确定 calls back, then closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Locale;

public abstract class BasePickerView {
    protected final Context mContext;
    private final LinearLayout mContainer;
    private final LinearLayout mRow;
    private final Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mContext = options.context;
        mContainer = new LinearLayout(mContext);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", Color.GRAY);
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
        TextView title = new TextView(mContext);
        title.setText(options.title);
        title.setGravity(Gravity.CENTER);
        TextView confirm = button("确定", 0xFFFF6740);
        confirm.setOnClickListener(v -> {
            onConfirm();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        mContainer.addView(bar);

        mRow = new LinearLayout(mContext);
        mRow.setGravity(Gravity.CENTER);
        mContainer.addView(mRow);

        FrameLayout root = new FrameLayout(mContext);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The picker always sits in a Dialog here, so getDialog never gives null. PickerView, by
        // contrast, attaches its view to the activity's decor view and uses a dialog only when
        // isDialog(true) is set.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(options.outSideCancelable);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Called by 确定: hand the chosen values to the listener. */
    protected abstract void onConfirm();

    private TextView button(String text, int color) {
        TextView button = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setTextColor(color);
        return button;
    }

    /** Adds a wheel of min..max at value, shown with two digits at least. */
    protected NumberPicker column(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(i -> String.format(Locale.US, "%02d", i));
        mRow.addView(picker);
        return picker;
    }

    protected void label(String text) {
        TextView label = new TextView(mContext);
        label.setText(text);
        label.setPadding(8, 0, 8, 0);
        mRow.addView(label);
    }

    /** "a<sep>b" as two numbers, or the fallbacks when it can't be read. */
    protected static int[] parse(String text, String sep, int a, int b) {
        try {
            String[] parts = text.trim().split(sep);
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (RuntimeException e) {
            return new int[]{a, b};
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
