/*
 * Centred, full-width, non-cancellable dialog asking the user to accept the privacy policy. Its
 * body comes from a string resource, with two clickable ranges attached at fixed character offsets
 * using the Clickable spans set through setPriavcyClick and setProtocolClick. Agree records
 * acceptance in SpHelper, then dismisses and runs the agree listener. Disagree dismisses and runs
 * the cancel listener. All setters should be called before the view is created, because
 * onActivityCreated reads the spans only once.
 */
package com.welvotec.lib.view.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welvotec.lib.base.AbsDialogFragment;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.sp.SpHelper;
import com.welvotec.lib.view.R;

/**
 * <p>
 *     隐私政策同意弹窗
 */
public class PrivacyDialog extends AbsDialogFragment implements View.OnClickListener {

    private TextView tvContent;
    private View.OnClickListener mAgreeClick;
    private View.OnClickListener mCancelClick;

    private Clickable mPrivacyClick;
    private Clickable mProtocolClick;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvContent = findViewById(R.id.tv_content);
         findViewById(R.id.btn_disagree).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);

        // The offsets are end-exclusive character ranges into dialog_privacy_content, so they must
        // match that string's text in every translation. SpannableStringBuilder.setSpan throws if
        // an end offset runs past the string's length.
        SpannableStringBuilder s = new SpannableStringBuilder(getString(R.string.dialog_privacy_content));
        // LinkMovementMethod routes taps to ClickableSpans; without it the spans render but never
        // receive clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection colour that would otherwise flash when a
        // link is pressed.
        tvContent.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        s.setSpan(mPrivacyClick, 77, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(mProtocolClick, 87, 93, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(s);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_disagree) {
            dismiss();
            if (null != mCancelClick) {
                mCancelClick.onClick(v);
            }
        } else if (id == R.id.btn_agree) {
            // Acceptance is saved before dismiss and before the callback, so the flag is already
            // set when the agree listener runs.
            SpHelper.getInstance().setAgreePrivacy(true);
            dismiss();
            if (null != mAgreeClick) {
                mAgreeClick.onClick(v);
            }
        }
    }

    public void setAgressClick(View .OnClickListener agreeClick) {
        mAgreeClick = agreeClick;
    }
    public void setCancelClick(View.OnClickListener cancelClick) {
        mCancelClick = cancelClick;
    }

    public void setPriavcyClick(Clickable priavcyClick) {
        mPrivacyClick = priavcyClick;
    }

    public void setProtocolClick(Clickable protocolClick) {
        mProtocolClick = protocolClick;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    /**
     * Base class for the two link spans. Subclasses supply onClick, while this class draws the
     * link in the theme colour with no underline.
     */
    public abstract static class Clickable extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ResUtil.getColor(R.color.s_c_theme));
            ds.setUnderlineText(false);
        }
    }
}
