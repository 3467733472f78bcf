/*
 * Drives a merchant home tab that shows sales figures for three periods in a swipeable pager, the
 * signed-in user's avatar and nickname, and a grid of shortcuts that each open another screen.
 * init looks up the views, wires the shortcuts and builds an indicator widget whose page-selected
 * callback feeds loadPageData. loadPageData creates one VHMainTabOneFrame per page the first time
 * that page is needed and hands it the matching slice of the shared HomeBean. onResume calls
 * loadData, which requests the home data only while mHomeBean is still null and otherwise just
 * refreshes the visible page; it then fetches the user center whenever the app is logged in. The
 * context must be an Activity, because loadData and the camera permission code cast it.
 */
package com.welvotec.shop.home.vh;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.welvotec.shop.setting.MyCaptureActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.MyIndicatorWidget;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.CouponManagerActivity;
import com.welvotec.shop.coupon.CouponReleaseActivity;
import com.welvotec.shop.coupon.WriteOffListActivity;
import com.welvotec.shop.dynamic.MyDynamicActivity;
import com.welvotec.shop.evaluation.EvaMgrActivity;
import com.welvotec.shop.group.GroupBuyManagerActivity;
import com.welvotec.shop.home.bean.HomeBean;
import com.welvotec.shop.home.bean.UserCenterBean;
import com.welvotec.shop.message.MessageListActivity;
import com.welvotec.shop.order.OrderListActivity;
import com.welvotec.shop.order.OrderManagerActivity;
import com.welvotec.shop.purse.PurseActivity;
import com.welvotec.shop.purse.RecieveQrCodeActivity;
import com.welvotec.shop.setting.SettingActivity;
import com.welvotec.shop.start.ResentListActivity;
import com.welvotec.shop.store.GalleryMgrActivity;
import com.welvotec.shop.store.MyCollectionActivity;
import com.welvotec.shop.store.MyPromoteActivity;
import com.welvotec.shop.store.ToStarShopActivity;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class VHMainTabFoured extends AbsMainViewHolder {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;

    private RoundedImageView img_head;//头像
    private TextView tx_nick;//昵称

    /**
     * Built in init; loadData and loadPageData read its holder array and page containers through
     * it, so both expect init to have run first.
     */
    protected MyIndicatorWidget mIndicatorWidget;
    /**
     * Cached home response, null until a request returns a non-empty body; while it stays null
     * every loadData asks again, and once set it is reused on later resumes instead of being
     * fetched again.
     */
    private HomeBean mHomeBean;
    /**
     * Parsed user center response, written and read only inside the center request callback.
     */
    private UserCenterBean mUserCenter;

    public VHMainTabFoured(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        super.init();
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        img_head = findViewById(R.id.img_head);
        tx_nick = findViewById(R.id.tx_nick);
        // Label order must match the switch in loadPageData, where index 0 takes today's data, 1
        // yesterday's and 2 the seven-day data.
        final String[] mTabArrsy = {"今天", "昨天", "近7天"};
        // The page count of 3, the three labels and the 3-slot holder array must stay the same
        // size, because loadPageData indexes the holder array by page position without a bounds
        // check.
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

        //去新星店铺
        findViewById(R.id.lay_tostar).setOnClickListener(v -> {
            ToStarShopActivity.forwart();
        });
        //钱包
        findViewById(R.id.container_wallet).setOnClickListener(v -> {
            PurseActivity.forwart();
        });
        //推广
        findViewById(R.id.container_promote).setOnClickListener(v -> {
            MyPromoteActivity.forwart();
        });
        //消息
        findViewById(R.id.kk).setOnClickListener(v -> {
            MessageListActivity.forwart();
        });
        //拼团
        findViewById(R.id.btn_group_buy).setOnClickListener(v -> {
            GroupBuyManagerActivity.forwart();
        });
        //核销
        findViewById(R.id.btn_writeoff).setOnClickListener(v -> {
            WriteOffListActivity.forwart();
        });
        //优惠券
        findViewById(R.id.btn_coupon_mgr).setOnClickListener(v -> {
            CouponManagerActivity.forwart();
        });
        //输入核销码
        findViewById(R.id.btn_input_code).setOnClickListener(v -> {
            CouponReleaseActivity.forwart();
        });
        //二维码核销
        findViewById(R.id.btn_scan_code).setOnClickListener(v -> {
            // Scanning needs the camera, so this goes through the permission check instead of
            // opening the scanner directly.
            checkCameraPermissions();
        });
        findViewById(R.id.lay_resent).setOnClickListener(v -> {
            ResentListActivity.forwart();
        });
        //我的钱包---收款码
        findViewById(R.id.btn_payment_qrcode).setOnClickListener(v -> {
            RecieveQrCodeActivity.forwart();
        });
        //订单管理
        findViewById(R.id.btn_order_mgr).setOnClickListener(v -> {
            OrderManagerActivity.forwart();
        });
        //评价管理
        findViewById(R.id.btn_eva_mgr).setOnClickListener(v -> {
            EvaMgrActivity.forwart();
        });
        //相册管理
        findViewById(R.id.btn_gallery_mgr).setOnClickListener(v -> {
            GalleryMgrActivity.forwart();
        });
        //我的收藏
        findViewById(R.id.btn_my_favority).setOnClickListener(v -> {
            MyCollectionActivity.forwart();
        });
        //个人设置
        findViewById(R.id.iv_setting).setOnClickListener(v -> {
            SettingActivity.forwart();
        });
        //我的动态
        findViewById(R.id.lay_trends).setOnClickListener(v -> {
            MyDynamicActivity.forwart();
        });
        //我的订单
        findViewById(R.id.lay_order).setOnClickListener(v -> {
            OrderListActivity.forwart();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running loadData on every resume means that coming back from any shortcut screen
        // re-reads the user center and redraws the visible page.
        loadData();
    }
    @Override
    public void loadData() {
        super.loadData();
        // Sets light status bar text each time the tab loads; the cast requires mContext to be an
        // Activity.
        ImmersionBar.with((Activity) mContext).statusBarDarkFont(false).init();
        // The home data is fetched only once: the first resume sends the request, and a later
        // resume while the user is on the third tab skips it and reloads page 2 with getNearData
        // from the cached bean.
        if (mHomeBean == null) {
            AccountApiRequest.home(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    // An empty body leaves mHomeBean null, so the next loadData sends the request
                    // again.
                    if (!TextUtils.isEmpty(info)) {
                        mHomeBean = JSON.parseObject(info, HomeBean.class);
                        //第一个界面的数据加载
                        if (mViewPager != null) {
                            // Only page 0 is filled from the response; the other pages get their
                            // data when the pager selects them.
                            loadPageData(0, mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());
                        }
                    }
                }
            });
        } else if (mViewPager != null){
            loadPageData(mViewPager.getCurrentItem(), mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());
        }

        // The user center is requested on every load, but only when AppConfig reports a logged-in
        // session; otherwise the header keeps what it already shows.
        if (AppConfig.getInstance().isLogin()){
            AccountApiRequest.center(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    if (!TextUtils.isEmpty(info)){
                        mUserCenter = JSON.parseObject(info, UserCenterBean.class);
                        AppConfig.getInstance().setUserBean(mUserCenter.getInfo());
                        if (mUserCenter != null){
                            // The avatar is loaded only when a URL is present, so an empty value
                            // keeps whatever img_head already displays.
                            if (!TextUtils.isEmpty(mUserCenter.getInfo().getAvatar())){
                                ImgLoader.display(mContext, mUserCenter.getInfo().getAvatar(), img_head);
                            }
                            tx_nick.setText(mUserCenter.getInfo().getUsername()+"");
                        }
                    }
                }
            });
        }
    }

    //加载 子界面： 数据数据
    protected void loadPageData(int position, AbsCommonViewHolder[] holders, List<FrameLayout> listPage) {
        // The holder array and page list both come from mIndicatorWidget; a null array means there
        // is nothing to fill yet.
        if (holders == null) {
            return;
        }
        // position is used as an index without a check, so it must lie between 0 and 2 for the
        // 3-slot array.
        AbsCommonViewHolder childVH = holders[position];
        //holder没创建的话新建一个holder
        if (childVH == null) {
            // Returning here leaves the slot null, so a later selection of the same page tries to
            // build its holder again.
            if (listPage == null || position >= listPage.size()) {
                return;
            }
            FrameLayout childContainer = listPage.get(position); //对应的子view容器
            if (childContainer == null) {
                return;
            }
            childVH = new VHMainTabOneFrame(mContext, childContainer);
            // Storing the holder in the shared array makes the next selection of this page reuse
            // it rather than build a second one.
            holders[position] = childVH;
            // The new holder's view is attached inside the page container and subscribed to the
            // activity lifecycle before any data is pushed into it.
            childVH.addToParent();
            childVH.subscribeActivityLifeCycle();
        }
        //加载数据
        if (childVH != null) {
            // Without home data the switch is skipped but loadData still runs; the frame then
            // writes nothing because its stored data is null.
            if (mHomeBean != null) {
                // setData must run before childVH.loadData, which only displays what was stored; a
                // position outside 0 to 2 stores nothing.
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
        // MODE_EXACTLY draws the underline at the fixed 23 dp width set below rather than the
        // title's width, 2 dp high and in the theme color.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(23));
        indicator.setLineHeight(DpUtil.dp2px(2));
        indicator.setColors( ContextCompat.getColor(mContext, R.color.s_c_theme));
        return indicator;
    }
    //指标导航：标题的样式
    protected IPagerTitleView getIndicatorTitleView(Context context, final String[] mTabArrsy, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // Unselected titles use the primary text color and the selected one the theme color, the
        // same color as the underline.
        titleView.setNormalColor( ContextCompat.getColor(mContext, R.color.s_c_t_primary));
        titleView.setSelectedColor( ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(mTabArrsy[index]);
        titleView.setTextSize(12);
        // Only the middle title gets 10 dp of padding on each side; the two outer titles have
        // none.
        if (index == 1) {
            titleView.setPadding(DpUtil.dp2px(10), 0, DpUtil.dp2px(10), 0);
        } else {
            titleView.setPadding(0, 0, 0, 0);
        }
        // index is captured as final, so each title's listener moves the pager to its own page.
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
    protected int getLayoutId() {
        return R.layout.view_tab_foured;
    }
}
