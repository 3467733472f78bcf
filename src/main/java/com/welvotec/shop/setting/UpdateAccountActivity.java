/*
 * Changes the account password from an old and a new entry. Each field has its own eye icon and
 * flag that toggle between plain and masked text, tinting the icon with the theme color when plain
 * and the assist color when masked. Submit checks both fields in order and calls updatePassword,
 * closing the screen on success; onStop cancels that request by name.
 */
package com.welvotec.shop.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;

/**
 * 更改账号信息
 */
public class UpdateAccountActivity extends AbsActivity {


    private AppCompatEditText mOld;
    private ImageView mOldEye;//旧密码可见
    private AppCompatEditText mNew;
    private ImageView mNewEye;//新密码可见


    /**
     * Both start false, so the first tap on either icon shows plain text; each flag is changed
     * only by its own icon's listener.
     */
    private boolean isOldVisible = false;
    private boolean isNewVisible = false;

    /**
     * 开启更改账号信息页面
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, UpdateAccountActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_update_account;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.setting_16));
        mOld = findViewById(R.id.input_old);
        mNew = findViewById(R.id.input_new);
        mOldEye = findViewById(R.id.iv_old_eye);
        mNewEye = findViewById(R.id.iv_new_eye);

        /* 旧密码可见与隐藏 */
        mOldEye.setOnClickListener(v -> {
            if (!isOldVisible) {
                isOldVisible = true;
                // HideReturnsTransformationMethod shows the text as typed, while
                // PasswordTransformationMethod in the else branch masks it again.
                mOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mOldEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.s_c_theme)));
            } else {
                isOldVisible = false;
                mOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mOldEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.s_c_t_assist)));
            }
        });

        /* 新密码可见与隐藏 */
        mNewEye.setOnClickListener(v -> {
            if (!isNewVisible) {
                isNewVisible = true;
                mNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mNewEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.s_c_theme)));
            } else {
                isNewVisible = false;
                mNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mNewEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.s_c_t_assist)));
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(v -> doSubmit());



    }


    /**
     * 提交
     */
    private void doSubmit() {
        // Values are trimmed, so leading or trailing spaces never reach the server, and a field of
        // only spaces counts as empty.
        String old = mOld.getText().toString().trim();
        // The old password is checked first, so with both fields empty only its message shows.
        if (TextUtils.isEmpty(old)) {
            ToastUtil.show(ResUtil.getString(R.string.setting_13));
            return;
        }

        String newPsw = mNew.getText().toString().trim();
        if (TextUtils.isEmpty(newPsw)) {
            ToastUtil.show(ResUtil.getString(R.string.setting_14));
            return;
        }
        // The two values are sent as entered, with no length check or comparison between them.
        AccountApiRequest.updatePassword(old, newPsw, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // Only a successful reply closes the screen.
                ToastUtil.show("修改成功");
                finish();
            }
        });

    }


    @Override
    protected void onStop() {
        // Runs on every stop, including when another screen covers this one, so the call to cancel
        // an unanswered request by name happens even if the user comes back.
        AccountApiRequest.cancel("updatePassword");
        super.onStop();
    }
}
