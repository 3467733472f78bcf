/*
 * Collects three qualification photos for a shop, a business license and both sides of an ID card,
 * and submits their uploaded URLs. Tapping an image slot records the slot in mCurrIndex and opens
 * a camera or album chooser. ProcessImageUtil returns a file, UploadImpl uploads it, and the
 * returned remote URL is stored in that slot's field and displayed. onSubmit requires all three
 * URLs and sends them with the shop id passed as the first constructor argument. On success it
 * opens the verification screen and finishes the activity.
 */
package com.welvotec.shop.store.vh;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.shop.R;
import com.welvotec.shop.common.image.ImageResultCallback;
import com.welvotec.shop.common.image.ProcessImageUtil;
import com.welvotec.shop.common.upload.UploadBean;
import com.welvotec.shop.common.upload.UploadCallback;
import com.welvotec.shop.common.upload.UploadImpl;
import com.welvotec.shop.common.upload.UploadStrategy;
import com.welvotec.shop.store.QualVerifyActivity;
import com.welvotec.shop.store.bean.ShopBean;
import com.welvotec.shop.store.interfaces.IApprovePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 认证资质
 */
public class VHApproveAuth extends AbsCommonViewHolder {
    private IApprovePresenter mPresenter;
    private TextView mTvShopName, mTvShopAddr;
    private RoundedImageView mBusinessLicense, mFrontCertificate, mBackCertificate;
    /**
     * Slot of the pending image: 1 is the license, 2 the front and 3 the back; it is -1 until a
     * slot is tapped. It is read only when an upload finishes, so tapping another slot before then
     * routes the result to that newer slot.
     */
    private int mCurrIndex = -1;
    private ProcessImageUtil mImageUtil;
    private UploadStrategy mUploadStrategy;
    //营业执照
    private String mStrBusiLice;
    //身份证人像面
    private String mStrFrontCert;
    //身份证国徽面
    private String mStrBackCert;
    private Dialog mLoading;
    /**
     * Taken from args[0] and passed to addCert; stays null when no argument is given.
     */
    private String mShopId;

    public VHApproveAuth(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        if(args != null && args.length > 0){
            // The cast throws ClassCastException if the first argument is not a String.
            mShopId = (String) args[0];
        }
    }

    public void setPresenter(IApprovePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void init() {
        // Created once here and then shown and hidden around each upload.
        mLoading = DialogUitl.loadingDialog(mContext);

        mTvShopName = findViewById(R.id.tv_shop_name);
        mTvShopAddr = findViewById(R.id.tv_shop_addr);
        mBusinessLicense = findViewById(R.id.iv_business_license);
        mFrontCertificate = findViewById(R.id.iv_front_certificate);
        mBackCertificate = findViewById(R.id.iv_back_certificate);
        mBusinessLicense.setOnClickListener(view -> {
            mCurrIndex = 1;
            openImgDialog();
        });
        mFrontCertificate.setOnClickListener(view -> {
            mCurrIndex = 2;
            openImgDialog();
        });
        mBackCertificate.setOnClickListener(view -> {
            mCurrIndex = 3;
            openImgDialog();
        });
        //提交认证
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            onSubmit();
        });

        // Built once per instance with the current context.
        if(mUploadStrategy == null) {
            mUploadStrategy = new UploadImpl(mContext);
        }

        // Must run in init before any slot tap, because openImgDialog calls mImageUtil.
        uploadImg();
    }

    @Override
    public void loadData() {
        super.loadData();
        ShopBean shopBean = JSON.parseObject(AppConfig.getInstance().getShopInfo(),ShopBean.class);
        if(shopBean != null){
            mTvShopName.setText(shopBean.getShopName());
            mTvShopAddr.setText(shopBean.getAddress());
        }
    }

    /**
     * 图片弹出
     */
    private void openImgDialog() {
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                // Any choice other than camera goes to the album.
                if (tag == R.string.camera) {
                    // Passing false turns off cropping, in both branches.
                    mImageUtil.getImageByCamera(false);//是否裁剪
                } else {
                    mImageUtil.getImageByAlumb(false);//false为不裁剪
                }
            }
        });
    }

    private void uploadImg() {
        // Casts the context to AppCompatActivity, so this holder works only inside such an
        // activity.
        mImageUtil = new ProcessImageUtil((AppCompatActivity) mContext);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    mLoading.show();
                    List<UploadBean> list = new ArrayList<>();
                    // Uploads one file at a time as a single-item list; the first item of the
                    // result carries the remote URL.
                    list.add(new UploadBean(file, 0));
                    mUploadStrategy.upload(list, "", true, new UploadCallback() {
                        @Override
                        public void onFinish(List<UploadBean> list, boolean success) {
                            // The dialog is hidden before success is checked, so it also closes
                            // when the upload fails.
                            mLoading.hide();
                            if(!success){
                                return;
                            }
                            if (!CollectionUtils.isEmpty(list)) {
                                // If no slot has been tapped (index -1), the URL is stored nowhere
                                // and nothing is displayed.
                                switch (mCurrIndex) {
                                    case 1:
                                        mStrBusiLice = list.get(0).getRemoteAccessUrl();
                                        ImgLoader.display(mContext,mStrBusiLice, mBusinessLicense);
                                        break;
                                    case 2:
                                        mStrFrontCert = list.get(0).getRemoteAccessUrl();
                                        ImgLoader.display(mContext,mStrFrontCert, mFrontCertificate);
                                        break;
                                    case 3:
                                        mStrBackCert = list.get(0).getRemoteAccessUrl();
                                        ImgLoader.display(mContext,mStrBackCert, mBackCertificate);
                                        break;
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void beforeCamera() {

            }

            @Override
            public void onFailure() {
                // A failed image pick also hides the loading dialog.
                mLoading.hide();
            }
        });
    }

    /**
     * 提交
     */
    private void onSubmit() {
        // Checked in slot order, so only the first missing image is reported.
        if(TextUtils.isEmpty(mStrBusiLice)){
            ToastUtil.show("请提供营业执照");
            return;
        }
        if(TextUtils.isEmpty(mStrFrontCert)){
            ToastUtil.show("请提供身份证人像面");
            return;
        }
        if(TextUtils.isEmpty(mStrBackCert)){
            ToastUtil.show("请提供身份证国徽面");
            return;
        }
        // On success, QualVerifyActivity is opened and the current activity is finished, so going
        // back does not return to this form.
        ShopApiRequest.addCert(mShopId,mStrBusiLice,mStrFrontCert,mStrBackCert,new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String info) {
                QualVerifyActivity.forwart();
                finishAcitivty();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approve_auth;
    }
}
