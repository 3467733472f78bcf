/*
 * Bottom-anchored dialog with a single text field for writing a comment or a reply. On creation it
 * reads an optional CommentBean from the arguments to build a reply hint, then brings up the
 * keyboard after 200 ms. The IME send action calls sendComment, which posts the trimmed text
 * together with the target set through setInfo. On success it hides the keyboard, dismisses the
 * dialog, parses the returned bean and hands it to the ICommentCallback. Call setInfo and
 * setICommentCallback before showing the dialog, so the request has a target and the result has a
 * receiver.
 */
package com.welvotec.lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.CourseApiRequest;
import com.welvotec.lib.base.AbsDialogFragment;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.bean.CommentBean;
import com.welvotec.lib.view.R;

public class InputDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Argument key under which callers put the Parcelable CommentBean being replied to.
     */
    public static final String INTENT_COMMENT_BEAN = "commnetBean";
    private CommentBean mCommentBean;

    private EditText mInput;
    private InputMethodManager imm;
    /**
     * Starting window height in pixels (57 dp converted), recorded in setWindowAttributes as the
     * base that changeHeight adds to.
     */
    private int mOriginHeight;

    /**
     * Target id and type sent with addComment; both stay null until setInfo is called.
     */
    private String mRelateId;
    private String mType;

    /**
     * Created in onActivityCreated for the delayed keyboard call, and cleared in onDestroy so that
     * no post runs after destruction.
     */
    private Handler mHandler;

    private ICommentCallback iCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment_input;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // The dialog slides in from the bottom, is full width, starts 57 dp tall and is pinned to
        // the bottom edge.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = mOriginHeight = DpUtil.dp2px(57);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A Handler built with no looper argument binds to the current thread's looper, which here
        // is the main thread.
        mHandler = new Handler();
        // Tapping the outer root hides the keyboard and dismisses the dialog. The container and
        // the field take the same listener, so a tap inside them is consumed there and does not
        // reach the root.
        mRootView.findViewById(R.id.rootView).setOnClickListener(this);
        mRootView.findViewById(R.id.main_container).setOnClickListener(this);
        mInput = mRootView.findViewById(R.id.input);
        mInput.setOnClickListener(this);

        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send key posts the comment. Returning false for other actions leaves
                // them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCommentBean = bundle.getParcelable(INTENT_COMMENT_BEAN);
            if (mCommentBean != null) {
                // The hint becomes the reply prefix string followed by the name of the user being
                // replied to.
                mInput.setHint(ResUtil.getString(R.string.comment_reply) + mCommentBean.getName());
            }
        }

        // The keyboard request is deferred by 200 ms so the dialog window is attached before focus
        // and the keyboard are requested.
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            }, 200);
        }


    }

    /**
     * Must be called before sendComment, because these values go straight into the addComment
     * request.
     */
    public void setInfo(String relatedId, String type) {
        this.mRelateId = relatedId;
        this.mType = type;
    }

    private void showSoftInput() {
        if (mInput != null) {
            mInput.requestFocus();
        }
        if (imm != null) {
            imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        if (imm != null) {
            // imm and mInput are both assigned in onActivityCreated, so a non-null imm means
            // mInput already exists.
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }


    @Override
    public void onDestroy() {
        // Cancels pending requests registered under the name "addComment", so a late response does
        // not reach a destroyed dialog.
        CourseApiRequest.cancel("addComment");
        if (mHandler != null) {
            // Passing a null token removes every pending callback, including the delayed keyboard
            // request.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored when the base class's canClick check fails.
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rootView) {
            hideSoftInput();
            dismiss();

        } else if (id == R.id.main_container) {

        }
    }


    private void changeHeight(int top) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (mOriginHeight + top);
        window.setAttributes(lp);
    }

    /**
     * 发表评论
     */
    public void sendComment() {
        if (mInput == null) {
            return;
        }
        if (!canClick()) {
            return;
        }
        // The text is trimmed first, so whitespace-only input counts as empty and shows a toast
        // instead of being posted.
        String content = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.content_empty);
            return;
        }
        CourseApiRequest.addComment(mRelateId, mType, content, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {

                // The keyboard is hidden before dismiss so it does not stay up over the host
                // screen.
                hideSoftInput();

                dismiss();
                if (!TextUtils.isEmpty(info)) {
                    if (mInput != null) {
                        // The field is cleared so a reused dialog starts empty.
                        mInput.setText("");
                    }
                    // The response info is a JSON object whose "info" field is itself a JSON
                    // string holding the CommentBean, so the text is parsed twice.
                    String infoStr = JSON.parseObject(info).getString("info");
                    CommentBean bean = JSON.parseObject(infoStr, CommentBean.class);
                    // The host is told about the new comment first, and is then asked to close the
                    // input window immediately.
                    if (iCallback != null) {
                        iCallback.notifyCommentSuccess(bean);

                        iCallback.hideCommentWindow(true);
                    }


                }

            }
        });
    }


    public void setICommentCallback(ICommentCallback iCallback) {
        this.iCallback = iCallback;

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Both the dismiss path and the cancel path hide the keyboard before the base class
        // handles the event.
        hideSoftInput();

        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        hideSoftInput();

        super.onCancel(dialog);
    }

    @Override
    protected boolean canCancel() {
        return true;
    }
}
