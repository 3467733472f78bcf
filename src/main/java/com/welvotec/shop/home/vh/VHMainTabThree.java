/*
 * Renders the account tab. init binds the avatar, account and income views and links buttons to
 * other screens, and every onResume reloads the tab. The reload first switches the status bar to
 * light icons. For a logged-in user it then fetches the user centre, stores its user info in
 * AppConfig and fills the views. When logged out it resets the views to placeholder values
 * instead.
 */
package com.welvotec.shop.home.vh;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.dynamic.MyDynamicActivity;
import com.welvotec.shop.home.bean.UserCenterBean;
import com.welvotec.shop.message.MessageListActivity;
import com.welvotec.shop.purse.PurseActivity;
import com.welvotec.shop.setting.SettingActivity;
import com.welvotec.shop.store.GalleryMgrActivity;
import com.welvotec.shop.store.MyCollectionActivity;
import com.welvotec.shop.store.MyPromoteActivity;
import com.welvotec.shop.store.ToStarShopActivity;

public class VHMainTabThree extends AbsMainViewHolder implements View.OnClickListener {
    /**
     * Last user-centre response; injectData reads it, so it must be set before that call.
     */
    private UserCenterBean mUserCenter;

    private RoundedImageView mIvAvatar;
    private TextView mTvAccount;

    private TextView mTvBalance;
    private TextView mTvDirectIncome;
    private TextView mTvIndirectIncome;
    private TextView mTvPromoteMember;
    private TextView mTvPromoteShop;

    public VHMainTabThree(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        super.init();
        initView();
        setLisenter();
    }


    private void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvAccount = findViewById(R.id.tv_account);

        mTvBalance = findViewById(R.id.tv_balance);
        mTvDirectIncome = findViewById(R.id.tv_directIncome);
        mTvIndirectIncome = findViewById(R.id.tv_indirectIncome);
        mTvPromoteMember = findViewById(R.id.tv_promote_member);
        mTvPromoteShop = findViewById(R.id.tv_promote_shop);
    }

    private void setLisenter() {
        // Each listener calls the target screen's static forwart to open it; nothing from this tab
        // is passed along.
        findViewById(R.id.iv_setting).setOnClickListener(v -> SettingActivity.forwart());
        findViewById(R.id.iv_message).setOnClickListener(v -> MessageListActivity.forwart());//消息

        findViewById(R.id.btn_gallery_mgr).setOnClickListener(v -> GalleryMgrActivity.forwart());
        findViewById(R.id.btn_store_mgr).setOnClickListener(v -> ToStarShopActivity.forwart());

        findViewById(R.id.btn_my_favority).setOnClickListener((v) -> {
            MyCollectionActivity.forwart();
        });
        findViewById(R.id.btn_my_dynamic).setOnClickListener((v) -> {
            MyDynamicActivity.forwart();//我的动态
        });

        findViewById(R.id.container_wallet).setOnClickListener(v -> PurseActivity.forwart());
        findViewById(R.id.container_promote).setOnClickListener(v -> MyPromoteActivity.forwart());
    }

    @Override
    public void onResume() {
        // Reloading on every resume means values changed on screens opened from here show up when
        // the user comes back.
        super.onResume();
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The cast needs mContext to be an Activity; statusBarDarkFont(false) keeps the status bar
        // icons light.
        ImmersionBar.with((Activity) mContext)
                .statusBarDarkFont(false)
                .init();
        // Login state decides between filling from the network and showing placeholders; a
        // logged-out user sends no request.
        if (AppConfig.getInstance().isLogin()) {
            AccountApiRequest.center(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    if (!TextUtils.isEmpty(info)) {
                        mUserCenter = JSON.parseObject(info, UserCenterBean.class);
                        // The user info is saved globally before the views are filled, so other
                        // code reading AppConfig sees the same user this tab shows.
                        AppConfig.getInstance().setUserBean(mUserCenter.getInfo());
                        injectData();
                    }
                }
            });
        } else {
            injectEmpty();
        }
    }

    /**
     * Fills the views from mUserCenter; an empty avatar or mobile leaves that view as it was,
     * while the five amounts are always overwritten.
     */
    private void injectData() {
        if (mUserCenter != null) {
            //头像
            if (!TextUtils.isEmpty(mUserCenter.getInfo().getAvatar())) {
                ImgLoader.display(mContext, mUserCenter.getInfo().getAvatar(), mIvAvatar);
            }
            //电话
            if (!TextUtils.isEmpty(mUserCenter.getInfo().getMobile())) {
                // Keeps the first three characters and characters 7 to 10, replacing the middle
                // with four asterisks, e.g. 12345678901 becomes 123****8901.
                String account = mUserCenter.getInfo().getMobile().substring(0,3)+"****"+mUserCenter.getInfo().getMobile().substring(7,11);
                mTvAccount.setText("管理员账号：" + account);
            }
            // Amounts are shown exactly as the server sent them; there is no formatting here.
            mTvBalance.setText(mUserCenter.getBalance());
            mTvDirectIncome.setText(mUserCenter.getDirectIncome());
            mTvIndirectIncome.setText(mUserCenter.getIndirectIncome());
            mTvPromoteMember.setText(mUserCenter.getPromoteMember());
            mTvPromoteShop.setText(mUserCenter.getPromoteShop());
        }
    }

    /**
     * Logged-out state: placeholder avatar, the account label with no number, and "0.00" in all
     * five amount fields.
     */
    private void injectEmpty() {
        mIvAvatar.setImageDrawable(ResUtil.getDrawable(R.mipmap.ic_avatar_placeholder));
        mTvAccount.setText("管理员账号：");
        mTvBalance.setText("0.00");
        mTvDirectIncome.setText("0.00");
        mTvIndirectIncome.setText("0.00");
        mTvPromoteMember.setText("0.00");
        mTvPromoteShop.setText("0.00");
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tab_three;
    }


}
