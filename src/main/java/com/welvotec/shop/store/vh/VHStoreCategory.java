/*
 * Three-level category chooser: each level is a page in a pager with a tab title above it.
 * requestData fetches the children of a class id and shows them on page index through
 * loadPageData. Tapping an item records it in mCategoryArrays, sets its tab title and requests the
 * next level. When a level comes back empty, or the tap path runs past the last page, the chosen
 * path is posted on the EventBus as a StoreCategoryEvent and the activity finishes. A previous
 * path passed in as mCategoryRecords is replayed level by level, with isAutoLoad keeping that
 * replay from resetting titles or finishing early.
 */
package com.welvotec.shop.store.vh;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.adapter.ViewPagerAdapter;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.view.NoScrollViewPager;
import com.welvotec.shop.R;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.store.bean.CategoryBean;
import com.welvotec.shop.store.event.StoreCategoryEvent;
import com.welvotec.shop.store.interfaces.OnItemCategoryListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class VHStoreCategory extends AbsViewHolder {

    private MagicIndicator mIndicator;
    private NoScrollViewPager mViewPager;
    private String[] mTitles;
    /**
     * Path chosen so far, one bean per level in order, so entry i is the pick shown on page i.
     */
    private ArrayList<CategoryBean> mCategoryArrays;
    /**
     * Earlier path to preselect, taken from the first constructor argument; it is cleared once a
     * level comes back empty.
     */
    private ArrayList<CategoryBean> mCategoryRecords;
    private List<FrameLayout> mViewList;
    private ViewPagerAdapter mViewPagerAdapter;
    private AbsCommonViewHolder[] mViewHolders;
    private MyNaviAdapter myNaviAdapter;
    /**
     * True while a level is being requested by the replay of mCategoryRecords instead of by a tap;
     * each tap sets it back to false.
     */
    private boolean isAutoLoad = false;

    private static final int PAGE_COUNT = 3;//页数，0父类,1子类,2详细分类


    public VHStoreCategory(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_store_category;
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);

        if(args!=null&&args.length>0){
            mCategoryRecords = (ArrayList<CategoryBean>) args[0];
        }
    }

    @Override
    public void init() {
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);

        // Only the first tab has text at the start. Empty titles ignore clicks in
        // getIndicatorTitleView, so a level can't be opened before it has been reached.
        mTitles = new String[]{"请选择", "", ""};
        mCategoryArrays = new ArrayList<>();

        mViewList = new ArrayList<>();
        mViewPagerAdapter = new ViewPagerAdapter(mViewList);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setScanScroll(false);
        // All three frames exist before the adapter is set; each one gets its list holder later in
        // loadPageData.
        addFrame();
        mViewPager.setAdapter(mViewPagerAdapter);
        // One holder slot per page, filled lazily by loadPageData.
        mViewHolders = new AbsCommonViewHolder[PAGE_COUNT];

        mIndicator = findViewById(R.id.indicator);
        //顶部导航条
        myNaviAdapter = new MyNaviAdapter();
        // The adapter keeps this same array, so later writes to mTitles show up after
        // notifyDataSetChanged.
        myNaviAdapter.setData(mTitles);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(myNaviAdapter);
        commonNavigator.setAdjustMode(false);
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);

       // 加载数据
       requestData(0,"0");
    }

    private void addFrame(){
        for (int i = 0; i < PAGE_COUNT; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
    }

    /**
     * A page's holder and click listener are set only when the page is first created. Later calls
     * reuse that holder, give it the new list and call loadData on it.
     */
    private void loadPageData(int position, List<CategoryBean> list) {
        // Returns early when the holder array is null; a page whose frame is missing gets no
        // holder.
        if(mViewHolders==null) return;

        AbsCommonViewHolder viewHolder = mViewHolders[position];
        if (viewHolder == null) {
            if (mViewList != null && position<mViewList.size()) {
                FrameLayout frameLayout = mViewList.get(position);
                if(frameLayout==null) return;
                viewHolder = new VHStoreCategoryFrame(mContext, frameLayout);
                // 设置对应数据
                ((VHStoreCategoryFrame)viewHolder).setLevel(position);
                ((VHStoreCategoryFrame)viewHolder).setList(list);
                ((VHStoreCategoryFrame)viewHolder).setItemClickListener(new OnItemCategoryListener() {
                    @Override
                    public void onItemClick(CategoryBean bean, int pos) {
                        isAutoLoad = false;
                        mTitles[position] = bean.getClassName();
                        myNaviAdapter.notifyDataSetChanged();
                        // When the path already has picks at or past this level, as after going
                        // back to an earlier tab, it is cut to the first position entries and the
                        // new bean is appended. For example, with picks [A, B, C], a new pick D on
                        // page 0 gives [D].
                        if(mCategoryArrays.size()==position){// 新增
                            mCategoryArrays.add(bean);
                        }else{
                            // 更新数据 与向右滑动一致
                           ArrayList<CategoryBean> array = new ArrayList<>();
                           for (int i = 0; i <position; i++){
                               array.add(mCategoryArrays.get(i));
                           }
                           array.add(bean);
                            mCategoryArrays.clear();
                            mCategoryArrays.addAll(array);
                        }
                        // 设置下一页数据
                        int newPos = pos+1;
                        if(newPos<PAGE_COUNT){
                            requestData(newPos,bean.getClassId());
                        } else{
                            // 已经到终点了
                            EventBus.getDefault().post(new StoreCategoryEvent(mCategoryArrays));
                            finishAcitivty();
                        }
                    }
                });
                // Storing the holder here makes later calls for this page skip creation and reuse
                // it.
                mViewHolders[position] = viewHolder;
                viewHolder.addToParent();
                viewHolder.subscribeActivityLifeCycle();
            }
        }
        // This runs for new and reused holders alike, so a reloaded level replaces the list the
        // page shows.
        if (viewHolder != null) {
            ((VHStoreCategoryFrame) viewHolder).setList(list);
            viewHolder.loadData();
        }
    }

    /**
     * 获取分类信息
     * @param index 页码
     * @param classId 上级分类id
     */
    private void requestData(int index,String classId) {
        ShopApiRequest.shopClass(classId, new CommonHttpCallback(mContext) {
            @Override
            public void onSuccess(int code, String msg, String info) {
                super.onSuccess(code, msg, info);
                JSONObject object = JSON.parseObject(info);
                List<CategoryBean> list = JSON.parseArray(object.getString("list"), CategoryBean.class);
                if(!CollectionUtils.isEmpty(list)){
                    // During a replay the tabs to the right are not reset, so names already set by
                    // the replay stay.
                    if(!isAutoLoad) {
                        onNotify(index);
                    }

                    // Replay step: if the earlier path has an entry for this level and its class
                    // id is in the fetched list, that item is marked checked before the page is
                    // shown.
                    if(!CollectionUtils.isEmpty(mCategoryRecords)&&mCategoryRecords.size()>index){
                        CategoryBean bean = mCategoryRecords.get(index);
                        if(bean != null){
                            int pos = -1;
                            for (int i = 0; i < list.size(); i++) {
                                if(list.get(i).getClassId().equals(bean.getClassId())){
                                    pos = i;
                                    break;
                                }
                            }
                            // 自动设置选中项
                            if(pos>=0){
                                list.get(pos).setCheck(true);
                                // The title update and the request for the next level wait 50 ms
                                // on a Handler bound to the calling thread's Looper, so
                                // loadPageData and setCurrentItem below run first.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTitles[index] = bean.getClassName();
                                        myNaviAdapter.notifyDataSetChanged();
                                        mCategoryArrays.add(bean);
                                        // isAutoLoad is set only when another level remains, so
                                        // the last replayed level leaves it unchanged.
                                        if(index+1<PAGE_COUNT){
                                            isAutoLoad = true;// 自动加载下一组
                                            requestData(index+1,bean.getClassId());
                                        }
                                    }
                                },50);
                            }
                        }
                    }

                    // 设置展示 可能没展示这组数据就设置为手动选择了
                    loadPageData(index,list);
                    // The pager is moved to the freshly loaded level.
                    if(mViewPager!=null) {
                        mViewPager.setCurrentItem(index);
                    }
                }else{
                    // An empty level ends the chooser. The replay data is dropped, and unless the
                    // request came from the replay, the path so far is posted and the screen
                    // closes. For example, a top class with no children finishes with a one-item
                    // path.
                    if(!CollectionUtils.isEmpty(mCategoryRecords)) {
                        mCategoryRecords.clear();
                    }
                    if(isAutoLoad) return;
                    // 已经到终点了
                    EventBus.getDefault().post(new StoreCategoryEvent(mCategoryArrays));
                    finishAcitivty();
                }
            }
        });
    }

    /**
     * 刷新标题
     *
     * @param position index：爹是0>儿子是1>孙子是2
     */
    public void onNotify(int position) {
        // Page 0 keeps its title. A later page gets the same prompt as the first tab, and every
        // tab to its right is blanked, so position 1 leaves the titles as picked, prompt, empty.
        if (position > 0) {
            mTitles[position] = "请选择";
            for (int i = position + 1; i < mTitles.length; i++) {
                mTitles[i] = "";
            }
            myNaviAdapter.notifyDataSetChanged();
        }
    }

    protected IPagerIndicator getIPagerIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineWidth(DpUtil.dp2px(23));
        linePagerIndicator.setLineHeight(DpUtil.dp2px(2));
        linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));
        return linePagerIndicator;
    }

    /**
     * Tabs with empty titles ignore clicks, so only levels already reached can be revisited by
     * tapping.
     */
    protected IPagerTitleView getIndicatorTitleView(Context context, String[] mTitles, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext,R.color.s_c_t_primary));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext,R.color.s_c_theme));
        simplePagerTitleView.setText(mTitles[index]);
        simplePagerTitleView.setTextSize(13);

        simplePagerTitleView.setPadding(DpUtil.dp2px(12), 0, DpUtil.dp2px(12), 0);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mTitles[index])) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            }
        });
        return simplePagerTitleView;
    }

    private class MyNaviAdapter extends CommonNavigatorAdapter {
        private String[] mTitles;

        public MyNaviAdapter() {
        }

        public void setData(String[] titles) {
            this.mTitles = titles;
            notifyDataSetChanged();
        }

        public int getCount() {
            // The count is always the length of the shared title array, which is three here.
            return this.mTitles.length;
        }

        public IPagerTitleView getTitleView(Context context, final int index) {
            return getIndicatorTitleView(context, this.mTitles, index);
        }

        public IPagerIndicator getIndicator(Context context) {
            return getIPagerIndicator(context);
        }
    }
}
