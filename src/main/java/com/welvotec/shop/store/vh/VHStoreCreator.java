/*
 * Drives a form that creates a store. It binds the input views, fills them from a shop saved as
 * JSON in AppConfig, and submits them through ShopApiRequest.add. Category and business-hour
 * choices arrive as EventBus events, and a picked map point arrives through chooseLocation; each
 * writes fields that doSubmit and submitExceptImages read later. On submit, local photos are
 * uploaded first and their remote URLs are joined with those already remote; the form is then
 * sent, the shop info is fetched again into AppConfig, and the screen is finished.
 */
package com.welvotec.shop.store.vh;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.google.gson.Gson;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.event.MyEvent;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.lib.view.input.ClearEditText;
import com.welvotec.shop.R;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.common.upload.UploadBean;
import com.welvotec.shop.common.upload.UploadCallback;
import com.welvotec.shop.common.upload.UploadImpl;
import com.welvotec.shop.common.upload.UploadStrategy;
import com.welvotec.shop.location.LocationActivity;
import com.welvotec.shop.store.BusinessHoursActivity;
import com.welvotec.shop.store.StoreCategoryActivity;
import com.welvotec.shop.store.bean.BusinessTimeBean;
import com.welvotec.shop.store.bean.CategoryBean;
import com.welvotec.shop.store.bean.ShopBean;
import com.welvotec.shop.store.event.StoreCategoryEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VHStoreCreator extends AbsViewHolder {

    /**
     * Values of mSale. They are sent as the onSale string "1" or "0" and compared with the stored
     * shop's onSale when the form is prefilled.
     */
    public static final int SALE_ON = 1;//营业中
    public static final int SALE_OFF = 0;//打烊

    private TextView mViewInputPoiAddr;
    private AppCompatEditText mViewInputDesc;
    private TextView mBtnSubmit;
    private ClearEditText mViewPhone;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private ChooseImgPresenter mChooseImgPresenter;

    /**
     * Chosen category chain, top level first. It is handed to the category screen as the current
     * choice and replaced by each StoreCategoryEvent.
     */
    private ArrayList<CategoryBean> mCats;
    /**
     * Each level of mCats by position. submitExceptImages sends only their class IDs, so a null
     * level is sent as a null ID.
     */
    private CategoryBean mCat1, mCat2, mCat3;
    private TextView mShopCategory;
    /**
     * Selected business periods. On submit only getPeriodId is read, so prefilled entries carry
     * just the ID; a null or empty list blocks submission.
     */
    private List<BusinessTimeBean> mCurrBusinessTimes;

    private String mPoiName;
    /**
     * Kept as strings; the coordinates come from the picked map point or the stored shop and are
     * sent unchanged.
     */
    private String mProvince, mCity, mDistrict, mLat, mLng;
    private ClearEditText mViewInputAddrDetail;
    private TextView mViewBusinessTime;
    private Dialog mLoading;

    /**
     * Created on the first submit and reused on later ones.
     */
    private UploadStrategy mUploadStrategy;
    // No initializers: init() runs in the super constructor, and an initializer would undo what
    // it set from the stored shop.
    private int mSale;
    /**
     * Mirrors the sub-shop checkbox. It decides whether the branch name is required and sent, and
     * whether type is sent as "1" or "0".
     */
    private boolean isSubShop;
    private View mLineSubShop;
    private ViewGroup mContainerSubShop;
    private ClearEditText mInputSubShopName;
    private CheckBox mCbSubShop;
    private TextView mViewArea;
    private RadioButton mRbBusinessOn;
    private RadioButton mRbBusinessOff;
    private NestedScrollView mScrollView;
    private ClearEditText mShopName;

    public VHStoreCreator(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    /**
     * 接收传递过来的数据
     */
    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // When any argument is given, the first three must be Strings for province, city and
        // district; fewer than three would throw. They are the area formatSsq displays unless a
        // stored shop or a picked map point replaces them.
        if (args != null && args.length > 0) {
            mProvince = (String) args[0];
            mCity = (String) args[1];
            mDistrict = (String) args[2];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_store_creator;
    }

    @Override
    public void init() {
        // Registered here and unregistered in onStop; both @Subscribe methods depend on this.
        EventBus.getDefault().register(this);
        // Default status; loadExistShopInfo may overwrite it from the stored shop.
        mSale = SALE_ON;
        mScrollView = findViewById(R.id.scroll_view);
        mShopName = findViewById(R.id.input_shop_name);
        // These section setups must run before loadExistShopInfo, which writes into the views they
        // look up.
        subShop();//分店
        location();//地点
        shopInfo();//店铺信息
        shopPic();//门店照片
        shopDesc();//补充说明
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(v -> doSubmit());
        // Prefilling happens before the phone watcher is added, so a stored number is not cut by
        // it.
        loadExistShopInfo();
        // Caps the phone length by its first character: text starting with 1 keeps at most 11
        // characters, text starting with 0 at most 13, and anything else is not limited. Over the
        // cap, the character just before the cursor is removed and the text is set again. Example:
        // typing a 12th digit at the end of an 11-digit number starting with 1 puts the cursor at
        // 12, so characters 11 to 12 are deleted.
        mViewPhone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = mViewPhone.getSelectionStart();
                editEnd = mViewPhone.getSelectionEnd();
                if (!TextUtils.isEmpty(temp)) {
                    // 手机号最多11位，座机号最多13位
                    if (temp.toString().startsWith("1")) {
                        if (temp.length() > 11) {
                            editable.delete(editStart - 1, editEnd);
                            int tempSelection = editStart;
                            // Setting the text fires this watcher again; the text is now within
                            // the cap, so no further delete happens.
                            mViewPhone.setText(editable);
                            mViewPhone.setSelection(tempSelection);
                        }
                    } else if (temp.toString().startsWith("0")) {
                        if (temp.length() > 13) {
                            editable.delete(editStart - 1, editEnd);
                            int tempSelection = editStart;
                            mViewPhone.setText(editable);
                            mViewPhone.setSelection(tempSelection);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载已经存在的门店信息
     */
    private void loadExistShopInfo() {
        // Does nothing when no shop is stored or the stored one has no name; the form then keeps
        // its defaults and the arguments.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getShopInfo())) {
            ShopBean shopBean = JSON.parseObject(AppConfig.getInstance().getShopInfo(), ShopBean.class);
            if (shopBean != null&&!TextUtils.isEmpty(shopBean.getShopName())) {
                mShopName.setText(shopBean.getShopName());
                isSubShop = shopBean.getType();//是否属于分店
                mContainerSubShop.setVisibility(isSubShop ? View.VISIBLE : View.GONE);
                mLineSubShop.setVisibility(isSubShop ? View.VISIBLE : View.GONE);
                // setChecked fires the checkbox listener only when the state changes, and that
                // listener sets the same values.
                mCbSubShop.setChecked(isSubShop);
                mInputSubShopName.setText(shopBean.getPartName());
                mProvince = shopBean.getProvince();
                mCity = shopBean.getCity();
                mDistrict = shopBean.getArea();
                // The stored area replaces any area from the arguments.
                formatSsq(mProvince, mCity, mDistrict);
                // Setting the address fires the watcher from location(), which shows the
                // detail-address row when the text is not empty.
                mViewInputPoiAddr.setText(shopBean.getAddress());
                mLat = shopBean.getLatitude();
                mLng = shopBean.getLongitude();
                mViewInputAddrDetail.setText(shopBean.getHouse());
                mSale = shopBean.getOnSale();//营业状态
                // Checking one unchecks the other; the group's listener keeps mSale.
                (mSale == SALE_ON ? mRbBusinessOn : mRbBusinessOff).setChecked(true);
                mViewPhone.setText(shopBean.getTelephone());
                // Stored entries that start with http are kept as they are on submit rather than
                // uploaded.
                mPhotosSnpl.setData(shopBean.getThumb());
                mViewInputDesc.setText(shopBean.getSupplement());
                // Builds the label and mCats from up to three stored levels, each only when both
                // its ID and name are present. Example: levels A and B give "A-B".
                String shopCat = "";
                mCats = new ArrayList<>();
                if (!TextUtils.isEmpty(shopBean.getOneClassName()) && !TextUtils.isEmpty(shopBean.getOneClass())) {
                    mCat1 = new CategoryBean();
                    mCat1.setClassId(shopBean.getOneClass());
                    mCat1.setClassName(shopBean.getOneClassName());
                    shopCat += mCat1.getClassName();
                    mCats.add(mCat1);
                }
                if (!TextUtils.isEmpty(shopBean.getTwoClass()) && !TextUtils.isEmpty(shopBean.getTwoClassName())) {
                    mCat2 = new CategoryBean();
                    mCat2.setClassId(shopBean.getTwoClass());
                    mCat2.setClassName(shopBean.getTwoClassName());
                    shopCat += "-" + mCat2.getClassName();
                    mCats.add(mCat2);
                }
                if (!TextUtils.isEmpty(shopBean.getThreeClass()) && !TextUtils.isEmpty(shopBean.getThreeClassName())) {
                    mCat3 = new CategoryBean();
                    mCat3.setClassId(shopBean.getThreeClass());
                    mCat3.setClassName(shopBean.getThreeClassName());
                    shopCat += "-" + mCat3.getClassName();
                    mCats.add(mCat3);
                }
                mShopCategory.setText(shopCat);
                // Business times are restored only as period IDs, and only when both the IDs and a
                // title exist. The stored title is shown as it is rather than rebuilt from
                // entries.
                if (shopBean.getPeriodId() != null && shopBean.getPeriodId().length > 0 && !TextUtils.isEmpty(shopBean.getPeriodTitle())) {
                    mCurrBusinessTimes = new ArrayList<>();
                    for (int i = 0; i < shopBean.getPeriodId().length; i++) {
                        BusinessTimeBean businessTimeBean = new BusinessTimeBean();
                        businessTimeBean.setPeriodId(shopBean.getPeriodId()[i]);
                        mCurrBusinessTimes.add(businessTimeBean);
                    }
                    if (mViewBusinessTime != null) {
                        mViewBusinessTime.setText(shopBean.getPeriodTitle());
                    }
                }
            }
        }
    }

    /**
     * 是否分店
     */
    private void subShop() {
        mCbSubShop = findViewById(R.id.cb_sub_shop);
        mContainerSubShop = findViewById(R.id.container_sub_shop);
        mLineSubShop = findViewById(R.id.line_sub_shop);
        mInputSubShopName = findViewById(R.id.input_sub_shop_name);
        // Toggling shows or hides the branch-name row and its divider and sets isSubShop, which
        // decides whether doSubmit requires the branch name.
        mCbSubShop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSubShop = isChecked;
                mContainerSubShop.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mLineSubShop.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Help button that opens a plain dialog with a title and an explanation from resources.
        findViewById(R.id.btn_sub_shop_qa).setOnClickListener(v -> {
            DialogUitl.showSimpleDialog(mContext,
                    ResUtil.getString(R.string.common_1),
                    ResUtil.getString(R.string.common_sub_shop));
        });
    }

    /**
     * 门店地点信息
     */
    private void location() {
        mViewArea = findViewById(R.id.input_area);
        mViewInputPoiAddr = findViewById(R.id.input_addr);
        mViewInputAddrDetail = findViewById(R.id.input_addr_detail);
        // Both the locate button and the address line open the location screen.
        findViewById(R.id.btn_location).setOnClickListener(v -> {
            LocationActivity.forwart();
        });
        mViewInputPoiAddr.setOnClickListener(v -> {
            LocationActivity.forwart();
        });
        // Shows the area given by the arguments, if any, before a stored shop may replace it.
        formatSsq(mProvince, mCity, mDistrict);
        // The detail-address row and its divider are shown only while the picked address is not
        // empty.
        mViewInputPoiAddr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    findViewById(R.id.line_addr_detail).setVisibility(View.GONE);
                    findViewById(R.id.container_addr_detail).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.line_addr_detail).setVisibility(View.VISIBLE);
                    findViewById(R.id.container_addr_detail).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 店铺信息
     */
    private void shopInfo() {
        //所属行业
        mShopCategory = findViewById(R.id.input_shop_type);
        // Passes the current chain to the category screen; the result is handled by
        // onCategoryEvent.
        mShopCategory.setOnClickListener(v -> {
            StoreCategoryActivity.forwart(mCats);
        });

        mViewBusinessTime = findViewById(R.id.input_business_time);
        // Chosen hours are handled by onEvent with the type business_time.
        mViewBusinessTime.setOnClickListener(v -> {
            BusinessHoursActivity.forwart();
        });

        mViewPhone = findViewById(R.id.input_phone);

        mRbBusinessOn = findViewById(R.id.rb_busuiness_open);
        mRbBusinessOff = findViewById(R.id.rb_busuiness_close);

        ((RadioGroup) findViewById(R.id.rg_business_status)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_busuiness_open) {
                    mSale = SALE_ON;
                } else {
                    mSale = SALE_OFF;
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void shopPic() {
        /**
         * 拍照选择相册的帮助类
         */
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        // The presenter fills mPhotosSnpl with picked photos and needs activity results forwarded
        // through onActivityResult.
        mChooseImgPresenter = new ChooseImgPresenter(mContext, mPhotosSnpl);
    }

    /**
     * 补充说明
     */
    private void shopDesc() {
        mViewInputDesc = findViewById(R.id.input_desc);
        // While the description box has text to scroll, the enclosing scroll view is told not to
        // intercept the gesture, so a drag scrolls the text. The request is lifted on ACTION_UP.
        // Returning false keeps normal EditText handling.
        mViewInputDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.input_desc) {
                    if (canVerticalScroll(mViewInputDesc)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(AppCompatEditText editText) {
        // The scrollable distance is content height minus the visible height inside padding.
        // Example: content 500 in a 300-high view with 20 top and 20 bottom padding gives 260
        // visible and 240 to scroll; at scrollY 0 the check 0 < 239 is true. Shorter content makes
        // the difference negative, so both checks are false.
        int scrollY = editText.getScrollY();//滚动的距离
        int scrollRange = editText.getLayout().getHeight();//content高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;//可以滚动的距离

        // Content that exactly fills the box cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // True if the text can still scroll up (scrollY > 0) or has not yet reached the last pixel
        // downward.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onStop() {
        // Also dismisses a loading dialog that is still on screen.
        EventBus.getDefault().unregister(this);
        hideLoading();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onCategoryEvent(StoreCategoryEvent e) {
        // Ignored before the category view exists. A null or empty list leaves the label and
        // levels unchanged, though mCats still takes the new value.
        if (e != null && mShopCategory != null) {
            mCats = e.getCats();
            if (mCats != null && mCats.size() > 0) {
                String shopCategory = "";
                // Levels beyond the list are reset to null, so a shorter chain keeps no old IDs.
                // Example: [Food, Snacks] shows "Food-Snacks" and clears mCat3.
                if (mCats.size() > 0) {
                    mCat1 = mCats.get(0);
                    shopCategory += mCat1.getClassName();
                } else {
                    mCat1 = null;
                }
                if (mCats.size() > 1) {
                    mCat2 = mCats.get(1);
                    shopCategory += "-" + mCat2.getClassName();
                } else {
                    mCat2 = null;
                }
                if (mCats.size() > 2) {
                    mCat3 = mCats.get(2);
                    shopCategory += "-" + mCat3.getClassName();
                } else {
                    mCat3 = null;
                }
                mShopCategory.setText(shopCategory);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(MyEvent e) {
        if (e != null) {
            // Only business_time events are handled, and their object must be a List of
            // BusinessTimeBean. Entries are shown as title and hours joined by ';', e.g. "Mon
            // 9-18;Sat 10-16".
            if (e.getType().equals("business_time")) {
                mCurrBusinessTimes = (List<BusinessTimeBean>) e.getObj();
                String businessTime = "";
                for (BusinessTimeBean time : mCurrBusinessTimes) {
                    if (!TextUtils.isEmpty(businessTime)) {
                        businessTime += ";";
                    }
                    businessTime += time.getTitle() + " " + time.getOpenHours();
                }
                if (mViewBusinessTime != null) {
                    mViewBusinessTime.setText(businessTime);
                }
            }
        }
    }

    /**
     * poiLocation地点信息更新
     */
    public void chooseLocation(PoiDetailInfo info) {
        // Takes province, city, area and coordinates from the picked point; info must not be null.
        // Setting the address text shows the detail row through the watcher from location().
        mProvince = info.getProvince();
        mCity = info.getCity();
        mDistrict = info.getArea();
        mLat = String.valueOf(info.getLocation().latitude);
        mLng = String.valueOf(info.getLocation().longitude);
        formatSsq(mProvince, mCity, mDistrict);
        mPoiName = info.getName();
        mViewInputPoiAddr.setText(mPoiName);
    }

    /**
     * Joins the non-empty leading parts with '-' to give "P", "P-C" or "P-C-D". An empty province
     * clears the line, and a district without a city is dropped. doSubmit treats an empty result
     * as a missing area.
     */
    private void formatSsq(String province, String city, String district) {
        if (TextUtils.isEmpty(province)) {
            mViewArea.setText(null);
        } else if (TextUtils.isEmpty(city)) {
            mViewArea.setText(province);
        } else {
            if (TextUtils.isEmpty(district)) {
                mViewArea.setText(province + "-" + city);
            } else {
                mViewArea.setText(province + "-" + city + "-" + district);
            }
        }
    }

    private void doSubmit() {
        // Checks run in screen order and stop at the first missing field with a toast; nothing is
        // sent until every check passes.
        if (TextUtils.isEmpty(mShopName.getText().toString().trim())) {
            ToastUtil.show("请填写门店名称");
            return;
        }
        if (isSubShop && TextUtils.isEmpty(mInputSubShopName.getText().toString().trim())) {
            ToastUtil.show("请填写分店名称");
            return;
        }
        if (TextUtils.isEmpty(mViewArea.getText().toString().trim())) {
            ToastUtil.show("请填写所在地区");
            return;
        }
        if (TextUtils.isEmpty(mViewInputPoiAddr.getText().toString().trim())) {
            ToastUtil.show("请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(mShopCategory.getText().toString().trim())) {
            ToastUtil.show("请填写门店品类");
            return;
        }
        if (TextUtils.isEmpty(mViewPhone.getText().toString().trim())) {
            ToastUtil.show("请填写门店电话");
            return;
        }
        if (CollectionUtils.isEmpty(mCurrBusinessTimes)) {
            ToastUtil.show("请选择营业时间");
            return;
        }
        // The grid holds either remote URLs or local file paths.
        List<String> pics = mPhotosSnpl.getData();
        if (CollectionUtils.isEmpty(pics)) {
            ToastUtil.show("请输入门店照片");
            return;
        }
        showLoading();
        List<String> uploadImages = new ArrayList<>();
        List<UploadBean> uploadBeans = new ArrayList<>();
        // Entries starting with http are kept as remote URLs, and the rest become upload jobs.
        // localImages counts down on each remote entry, so when every photo is remote the loop
        // itself calls submitExceptImages.
        int localImages = pics.size();
        for (String pic : pics) {
            if (pic.startsWith("http")) {
                uploadImages.add(pic);
                localImages--;
                if (localImages == 0) {
                    submitExceptImages(uploadImages);
                }
            } else {
                uploadBeans.add(new UploadBean(new File(pic), 0));
            }
        }
        if (mUploadStrategy == null) {
            mUploadStrategy = new UploadImpl(mContext);
        }
        // On failure the loading dialog closes and nothing is submitted. On success the uploaded
        // URLs are appended after the remote ones, so kept photos come first in the sent list.
        mUploadStrategy.upload(uploadBeans, "", true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> uploadBeans, boolean success) {
                hideLoading();
                if (!success) {
                    return;
                }
                for (UploadBean bean : uploadBeans) {
                    uploadImages.add(bean.getRemoteAccessUrl());
                }
                submitExceptImages(uploadImages);
            }
        });
    }

    /**
     * Builds the request from the current fields: photos joined with commas (e.g. "a,b"), period
     * IDs as a Gson JSON array (e.g. [3,5]), type and onSale as "1" or "0", and the branch name
     * only for a sub-shop. Only onSuccess is handled here.
     */
    private void submitExceptImages(List<String> images) {
        String thumb = "";
        for (String s : images) {
            if (thumb.length() > 0) {
                thumb += ",";
            }
            thumb += s;
        }
        List<Object> periodIds = new ArrayList<>();
        for (BusinessTimeBean t : mCurrBusinessTimes) {
            periodIds.add(t.getPeriodId());
        }
        String shopName = mShopName.getText().toString().trim();
        String type = isSubShop ? "1" : "0";
        String partName = isSubShop ? mInputSubShopName.getText().toString().trim() : null;
        String province = mProvince;
        String city = mCity;
        String area = mDistrict;
        String address = mViewInputPoiAddr.getText().toString().trim();
        String house = mViewInputAddrDetail.getText().toString().trim();
        String latitude = mLat;
        String longitude = mLng;
        // Only IDs are sent; missing levels go as null.
        String oneClassId = mCat1 != null ? mCat1.getClassId() : null;
        String twoClassId = mCat2 != null ? mCat2.getClassId() : null;
        String threeClassId = mCat3 != null ? mCat3.getClassId() : null;
        String onSale = String.valueOf(mSale);
        String periodId = new Gson().toJson(periodIds);
        String telephone = mViewPhone.getText().toString().trim();
        String supplement = mViewInputDesc.getText().toString().trim();
        ShopApiRequest.add(shopName, type, partName, province, city, area, address, house, latitude, longitude,
                oneClassId, twoClassId, threeClassId, onSale, periodId, telephone, thumb, supplement, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        hideLoading();
                        ToastUtil.show("门店添加成功");
                        // Refreshes the stored shop so the next prefill matches the server.
                        updateShopInfo();
                    }
                });
    }

    //更新店铺信息
    private void updateShopInfo() {
        // Stores the response's info field as the JSON that loadExistShopInfo parses, then closes
        // the screen. If the response does not parse to an object, the screen stays open.
        ShopApiRequest.info(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                JSONObject object = JSON.parseObject(info);
                if (object != null) {
                    AppConfig.getInstance().setShopInfo(object.getString("info"));
                    finishAcitivty();
                }
            }
        });
    }

    /**
     * Forwards activity results so the presenter can add picked photos to the grid.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChooseImgPresenter != null) {
            mChooseImgPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One dialog is created on first use and reused. Show and hide both skip when the dialog is
     * already in that state, so repeated calls do nothing extra.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext, ResUtil.getString(R.string.loading_1));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
