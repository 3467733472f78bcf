/*
 * Shows the signed-in user's account screen and routes to the other setting pages. onResume
 * rereads the cached UserBean each time, so changes written there by other screens, such as a new
 * mobile from BindMobileActivity, appear on return. The avatar flow runs through ProcessImageUtil,
 * which hands back a processed file; the file is shown at once, uploaded through UploadImpl, saved
 * on the server with updateAvatar and finally written into the cached user. Logout asks for
 * confirmation and clears login state only after the server accepts it.
 */
package com.welvotec.shop.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.bean.UserBean;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.shop.R;
import com.welvotec.shop.account.LoginActivity;
import com.welvotec.shop.common.image.ImageResultCallback;
import com.welvotec.shop.common.image.ProcessImageUtil;
import com.welvotec.shop.common.upload.UploadBean;
import com.welvotec.shop.common.upload.UploadCallback;
import com.welvotec.shop.common.upload.UploadImpl;
import com.welvotec.shop.common.upload.UploadStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人信息
 */
public class SettingActivity extends AbsActivity {


    private RoundedImageView mIvAvatar;//头像
    private TextView mTvAccount;//账号
    private TextView mTvPhone;//绑定的手机号码


    /**
     * Refreshed on every resume and later changed by the avatar callback, which then stores it
     * back in AppConfig.
     */
    private UserBean mUserBean;//缓存的个人信息
    private UploadStrategy mUploadStrategy;
    private ProcessImageUtil mImageUtil;//获取图片


    private String mStrAvatar;


    /**
     * 开启设置页面
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.setting_1));
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvAccount = findViewById(R.id.tv_account);
        mTvPhone = findViewById(R.id.tv_phone);

        // Must run before goAvatar can be used, since it builds the image helper that goAvatar
        // calls.
        initCamera();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reading here rather than in main picks up edits made while this screen was in the
        // background.
        mUserBean = AppConfig.getInstance().getUserBean();
        if (mUserBean != null) {
            // An empty mobile leaves both text views as the layout set them; otherwise both get
            // the same masked form, for example 13812345678 as 138****5678, with the account label
            // in front.
            if(!TextUtils.isEmpty(mUserBean.getMobile())){
                String phone = mUserBean.getMobile().substring(0, 3) + "****" + mUserBean.getMobile().substring(7, 11);
                mTvAccount.setText("账号："+phone);
                mTvPhone.setText(phone);
            }
            if (!TextUtils.isEmpty(mUserBean.getAvatar())) {
                ImgLoader.display(mContext, mUserBean.getAvatar(), mIvAvatar);
            }
        }
    }


    /**
     * 微信号
     *
     * @param view view
     */
    public void updataWx(View view) {
    }

    /**
     * 修改账号密码
     *
     * @param view view
     */
    public void updateAccount(View view) {
        UpdateAccountActivity.forwart();
    }


    /**
     * 修改安全码
     *
     * @param view view
     */
    public void updateSafe(View view) {
        UpdateSafeActivity.forwart();
    }


    /**
     * 换绑手机
     *
     * @param view view
     */
    public void updatePhone(View view) {
        BindMobileActivity.forwart();
    }


    /**
     * 关于我们
     *
     * @param view view
     */
    public void aboutUs(View view) {
        AboutUsActivity.forwart();
    }


    /**
     * 退出登录
     *
     * @param view view
     */
    public void doLogout(View view) {
        DialogUitl.showSimpleDialog(mContext, "确定退出账号?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                AccountApiRequest.logout(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        // Login state is cleared before LoginActivity is started, and the stack is
                        // then popped with LoginActivity as the stop class.
                        AppConfig.getInstance().clearLoginInfo();
                        LoginActivity.forwart();
                        ActivityStackManager.getInstance().popActivityUntilCls(LoginActivity.class);
                    }
                });
            }
        });
    }


    /**
     * 更换头像
     *
     * @param view view
     */
    public void goAvatar(View view) {
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                // The tag is the string resource id of the chosen item, so the camera entry takes
                // a photo and any other choice, here the album entry, opens the album.
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();//拍照
                } else {
                    mImageUtil.getImageByAlumb();//从相册选择
                }
            }
        });
    }

    /**
     * 创建图片获取与上传
     */
    private void initCamera() {
        // The upload strategy is created only if absent, so a repeated call keeps the first
        // instance, while the image helper is always rebuilt.
        if (mUploadStrategy == null) {
            mUploadStrategy = new UploadImpl(mContext);
        }

        mImageUtil = new ProcessImageUtil(this);
        //获取处理后保存的文件
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File imageFile) {
                if (imageFile != null) {
                    //先显示到头像
                    ImgLoader.display(mContext, imageFile, mIvAvatar);
                    List<UploadBean> list = new ArrayList<>();
                    list.add(new UploadBean(imageFile, 0));
                    mUploadStrategy.upload(list, "avatar", true, new UploadCallback() {
                        @Override
                        public void onFinish(List<UploadBean> list, boolean success) {
                            // A failed upload ends here without a message and without reverting
                            // the preview.
                            if (!success) {
                                return;
                            }
                            if (!CollectionUtils.isEmpty(list)) {
                                //保存到服务端
                                final String avatar = list.get(0).getRemoteAccessUrl();
                                AccountApiRequest.updateAvatar(avatar, new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String info) {
                                        // The URL is cached only after the server accepts it, so
                                        // the next onResume loads the remote image.
                                        mUserBean.setAvatar(avatar);
                                        AppConfig.getInstance().setUserBean(mUserBean);
                                    }
                                });
                            }
                        }
                    });

                }

            }

            @Override
            public void onFailure() {
            }

            @Override
            public void beforeCamera() {
            }
        });

    }


}
