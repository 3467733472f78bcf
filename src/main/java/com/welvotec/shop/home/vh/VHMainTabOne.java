/*
 * Shows the merchant home tab: three period tabs (today, yesterday, last 7 days) over a pager,
 * plus shortcut buttons for write-offs, the payment QR code, orders, reviews, group buys, coupons,
 * promotion and publishing. init looks up the indicator and pager, attaches the shortcuts in
 * setLisenter, then builds the indicator widget whose page-selected callback calls loadPageData.
 * loadData fetches the home data once into mHomeBean and afterwards only refreshes the visible
 * page, while loadPageData creates a VHMainTabOneFrame for a page on first use and passes it the
 * matching data slice. The scan shortcut runs checkCameraPermissions, and the permission result
 * returns through onRequestPermissionsResult, which hands it to EasyPermissions.
 */
package com.welvotec.shop.home.vh;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.MyIndicatorWidget;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.CouponManagerActivity;
import com.welvotec.shop.coupon.CouponReleaseActivity;
import com.welvotec.shop.coupon.WriteOffListActivity;
import com.welvotec.shop.dynamic.dialog.MyDynamicDialog;
import com.welvotec.shop.evaluation.EvaMgrActivity;
import com.welvotec.shop.group.GroupBuyManagerActivity;
import com.welvotec.shop.home.bean.HomeBean;
import com.welvotec.shop.order.OrderManagerActivity;
import com.welvotec.shop.purse.RecieveQrCodeActivity;
import com.welvotec.shop.setting.MyCaptureActivity;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页面：tab 项目
 */
public class VHMainTabOne extends AbsMainViewHolder implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;


    /**
     * Holds the holder array and page containers that loadData and loadPageData read; it is set in
     * init, so those methods expect init to have run.
     */
    protected MyIndicatorWidget mIndicatorWidget;

    /**
     * Null until the home request returns a non-empty body; the payment QR button and all page
     * data depend on it.
     */
    private HomeBean mHomeBean;
    public VHMainTabOne(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        super.init();
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);

        setLisenter();

        // Label order has to match the switch in loadPageData: index 0 is today, 1 yesterday and 2
        // the last seven days.
        final String[] mTabArrsy = {"今天", "昨天", "近7天"};
        // Page count, label count and holder array size are all 3, and loadPageData indexes the
        // array by position without checking its length.
        mIndicatorWidget = new MyIndicatorWidget(mContext, mIndicator, mViewPager)
                .pageCount(3)
                .tabs(mTabArrsy)
                .isAdjustMode(false)
                .navigationSelector(new MyIndicatorWidget.OnNavigationSelector() {
                    @Override
                    public IPagerTitleView getTitleView(Context context, int index) {
                        return getIndicatorTitleView(context, mTabArrsy, index);
                    }
                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        return getIPagerIndicator(context);
                    }
                })
                .holders(new AbsCommonViewHolder[3]) //每个界面的viewholder
                .pageSelected((pos, holders, listPage) -> loadPageData(pos, holders, listPage))
                .build();
    }

    private void setLisenter(){
        //输入核销码
        findViewById(R.id.btn_input_code).setOnClickListener(v -> {
            CouponReleaseActivity.forwart();
        });
        //二维码核销
        findViewById(R.id.btn_scan_code).setOnClickListener(v -> {
            checkCameraPermissions();
        });
        //我的钱包---收款码
        findViewById(R.id.btn_payment_qrcode).setOnClickListener(v -> {
            // Before the home data has loaded a tap does nothing; afterwards the shop name and QR
            // code URL from its info are passed to the receiving screen.
            if (mHomeBean != null) {
                RecieveQrCodeActivity.forwart(mHomeBean.getInfo().getShopName(), mHomeBean.getInfo().getQrCodeUrl());
            }
        });
        //订单管理
        findViewById(R.id.btn_order_mgr).setOnClickListener(v -> {
            OrderManagerActivity.forwart();
        });
        //评价管理
        findViewById(R.id.btn_eva_mgr).setOnClickListener(v -> {
            EvaMgrActivity.forwart();
        });
        //拼团
        findViewById(R.id.btn_group_buy).setOnClickListener(v -> {
            GroupBuyManagerActivity.forwart();
        });
        //优惠券
        findViewById(R.id.btn_coupon_mgr).setOnClickListener(v -> {
            CouponManagerActivity.forwart();
        });
        //核销
        findViewById(R.id.btn_writeoff).setOnClickListener(v -> {
            WriteOffListActivity.forwart();
        });
        //推广
        findViewById(R.id.btn_promote).setOnClickListener(v -> {
            // Promotion opens no screen here; it only shows the common_2 message.
            ToastUtil.show(ResUtil.getString(R.string.common_2));
        });
        //发布
        findViewById(R.id.btn_publish).setOnClickListener(v -> {
            // The publish dialog is shown through the activity's support fragment manager, so
            // mContext must be an AbsActivity; the tag identifies the dialog inside that manager.
            new MyDynamicDialog().show(((AbsActivity)mContext).getSupportFragmentManager(), "MyDynamicDialog");
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void loadData() {
        super.loadData();
        // Runs on each load and casts mContext to Activity to set light status bar text.
        ImmersionBar.with((Activity) mContext).statusBarDarkFont(false).init();
        // Only the first successful call fills mHomeBean; later calls reuse it and just refresh
        // the current page, so with page 1 showing, getYestData is pushed into its frame again.
        if (mHomeBean == null) {
            AccountApiRequest.home(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    // An empty body keeps mHomeBean null, which makes the next loadData request it
                    // again.
                    if (!TextUtils.isEmpty(info)) {
                        mHomeBean = JSON.parseObject(info, HomeBean.class);
                        //第一个界面的数据加载
                        if (mViewPager != null) {
                            // Only page 0 is filled here; the other pages get their data when they
                            // are selected.
                            loadPageData(0, mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());
                        }
                    }
                }
            });
        } else if (mViewPager != null){
            loadPageData(mViewPager.getCurrentItem(), mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());
        }
    }

    //加载 子界面： 数据数据
    protected void loadPageData(int position, AbsCommonViewHolder[] holders, List<FrameLayout> listPage) {
        // A null holder array means the widget has nothing to fill yet.
        if (holders == null) {
            return;
        }
        // position is not range-checked and must stay between 0 and 2 for the 3-slot array.
        AbsCommonViewHolder childVH = holders[position];
        //holder没创建的话新建一个holder
        if (childVH == null) {
            // Returning early leaves the slot null, so a later selection of the page tries to
            // build its holder again.
            if (listPage == null || position >= listPage.size()) {
                return;
            }
            FrameLayout childContainer = listPage.get(position); //对应的子view容器
            if (childContainer == null) {
                return;
            }
            childVH = new VHMainTabOneFrame(mContext, childContainer);
            // Keeping the holder in the shared array lets later selections of this page reuse it
            // instead of creating another.
            holders[position] = childVH;
            childVH.addToParent();
            childVH.subscribeActivityLifeCycle();
        }
        //加载数据
        if (childVH != null) {
            // Without home data no slice is set but loadData still runs, and the frame writes
            // nothing because its stored data is null.
            if (mHomeBean != null) {
                // setData has to come before childVH.loadData, which only shows what was stored;
                // positions outside 0 to 2 store nothing.
                switch (position) {
                    case 0:
                        ((VHMainTabOneFrame)childVH).setData(mHomeBean.getTodayData());
                        break;
                    case 1:
                        ((VHMainTabOneFrame)childVH).setData(mHomeBean.getYestData());
                        break;
                    case 2:
                        ((VHMainTabOneFrame)childVH).setData(mHomeBean.getNearData());
                        break;
                }
            }
            childVH.loadData();
        }
    }
    //指标导航：指示器的样式
    protected IPagerIndicator getIPagerIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the underline at the fixed 23 dp width set below instead of the title
        // width, 2 dp high in the theme color.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(23));
        indicator.setLineHeight(DpUtil.dp2px(2));
        indicator.setColors( ContextCompat.getColor(mContext, R.color.s_c_theme));
        return indicator;
    }
    //指标导航：标题的样式
    protected IPagerTitleView getIndicatorTitleView(Context context, final String[] mTabArrsy, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor( ContextCompat.getColor(mContext, R.color.s_c_t_primary));
        titleView.setSelectedColor( ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(mTabArrsy[index]);
        titleView.setTextSize(12);
        // The middle title alone gets 10 dp of padding on each side, and the outer titles get
        // none.
        if (index == 1) {
            titleView.setPadding(DpUtil.dp2px(10), 0, DpUtil.dp2px(10), 0);
        } else {
            titleView.setPadding(0, 0, 0, 0);
        }
        // index is final, so each title's listener moves the pager to its own page.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tab_one;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public static final int RC_CAMERA = 1;
    /**
     * 检查并申请相机权限
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            MyCaptureActivity.forward((Activity) mContext);
        } else {
            EasyPermissions.requestPermissions((Activity) mContext,
                    mContext.getResources().getString(R.string.permission_camera), RC_CAMERA, perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to EasyPermissions with this object as receiver, which calls the
        // callbacks above and, when every requested permission is granted, re-invokes the method
        // whose @AfterPermissionGranted value matches requestCode.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
