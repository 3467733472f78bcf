/*
 * Fills in and posts a request of type "活动需求" or "招商赞助", with photos, a date range, city, title,
 * phone, content and price. `init()` binds the fields and sets up photo capture through
 * `ProcessImageUtil` into the nine-photo layout, a two-item type dialog, city selection through
 * `CityActivity` (answered via `chooseLocation`) and a date-range picker. The confirm button runs
 * `updateImages` → `uploadImg` → `Submmit`. Photos are uploaded through `UploadImpl` and their
 * remote URLs cached in `mRemoteFileUrl`. `Submmit` then checks every field in turn and posts the
 * form through `TrendsApiRequest.addTrends`, closing the screen on success. While the photo list
 * is unchanged, a retry reuses the cached URLs instead of uploading again.
 */
package com.welvotec.shop.start.vh;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bigkoo.pickerview.builder.DatePickerBuilder;
import com.bigkoo.pickerview.listener.OnDateRangeListener;
import com.bigkoo.pickerview.listener.OnDateSelectListener;
import com.bigkoo.pickerview.utils.TimeUtils;
import com.bigkoo.pickerview.view.DatePickerView;
import com.welvotec.lib.api.TrendsApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.lib.view.dialog.ListDialog;
import com.welvotec.shop.R;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.common.image.ImageResultCallback;
import com.welvotec.shop.common.image.ProcessImageUtil;
import com.welvotec.shop.common.upload.UploadBean;
import com.welvotec.shop.common.upload.UploadCallback;
import com.welvotec.shop.common.upload.UploadImpl;
import com.welvotec.shop.common.upload.UploadStrategy;
import com.welvotec.shop.location.CityActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VHShang extends AbsViewHolder {
    private TextView tx_time;
    private TextView tx_time1;
    private TextView tx_confirn;
    private DatePickerView pvDate;
    TextView tx_type;

    private EditText edt_title;
    private EditText edt_phone;
    private EditText edt_content;
    private EditText edt_money;

    private TextView tx_area;
    private BGASortableNinePhotoLayout mPhotosSnpl;//图片控件
    private LinearLayout lay_addpic;//上传照片
    private ChooseImgPresenter mChooseImgPresenter;
    /**
     * The photo paths as they stood at the last confirm tap; comparing them with the current list
     * decides whether the cached URLs still apply.
     */
    private List<String> mImages;
    /**
     * Remote URLs in the same order as `mImages` after a successful upload; null or empty means
     * the photos still need uploading.
     */
    private ArrayList<String> mRemoteFileUrl;
    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadStrategy mUploadStrategy;
    ProcessImageUtil mImageUtil;

    public VHShang(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_shang_add;
    }

    @Override
    public void init() {
        lay_addpic = findViewById(R.id.lay_addpic);
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        tx_type = findViewById(R.id.tx_type);
        tx_area = findViewById(R.id.tx_area);
        tx_time = findViewById(R.id.tx_time);
        tx_time1 = findViewById(R.id.tx_time1);
        tx_confirn = findViewById(R.id.tx_confirn);


        edt_title = findViewById(R.id.edt_title);
        edt_phone = findViewById(R.id.edt_phone);
        edt_content = findViewById(R.id.edt_content);
        edt_money = findViewById(R.id.edt_money);


        mChooseImgPresenter = new ChooseImgPresenter(mContext, mPhotosSnpl);
        mImages = new ArrayList<>();
        // The cast requires this holder to be built with an `AppCompatActivity` as its context.
        mImageUtil = new ProcessImageUtil((AppCompatActivity) mContext);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File file) {
                // Each captured or chosen image is appended as its absolute local path;
                // `uploadImg` later turns these paths into upload beans.
                mPhotosSnpl.addMoreData(Collections.singletonList(file.getAbsolutePath()));
            }

            @Override
            public void beforeCamera() {
            }

            @Override
            public void onFailure() {
            }
        });

        initDatePicker();

        lay_addpic.setOnClickListener(view -> {
            // Dialog items are identified by their string resource id; any choice other than
            // camera opens the album.
            DialogUitl.showStringArrayDialog(mContext, new Integer[]{
                    R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                @Override
                public void onItemClick(String text, int tag) {
                    if (tag == R.string.camera) {//相机
                        mImageUtil.getImageByCamera();
                    } else {//相册
                        mImageUtil.getImageByAlumb();
                    }
                }
            });
        });

        tx_type.setOnClickListener(v -> {
            List<String> types = new ArrayList<>();
            types.add("活动需求");
            types.add("招商赞助");
            // The chosen text is written straight into `tx_type`; `Submmit` later sends "1" for
            // "活动需求" and "2" for anything else.
            ListDialog dialog = new ListDialog();
            dialog.setActionListener(types, new ListDialog.OnTextClick() {
                @Override
                public void onsend(String s) {
                    dialog.dismiss();
                    tx_type.setText(s);
                }
            });
            // Needs the context to be an `AbsActivity` to reach its fragment manager.
            dialog.show(((AbsActivity) mContext).getSupportFragmentManager(), "10");

        });

        tx_area.setOnClickListener(v -> {
            // The chosen city is not returned to this listener; it arrives through
            // `chooseLocation`.
            CityActivity.forward("");
        });

        // Both date fields open the same picker, which fills the start and end fields together.
        tx_time.setOnClickListener(view -> {
            pvDate.show();
        });

        tx_time1.setOnClickListener(view -> {
            pvDate.show();
        });

        tx_confirn.setOnClickListener(view -> {
            updateImages();
        });
    }

    /**
     * Called from outside with the picked city text; `Submmit` rejects the form while this field
     * still shows its placeholder.
     */
    public void chooseLocation(String locationBack) {
        tx_area.setText(locationBack);
    }

    private void initDatePicker() {
        // The picker reports start and end as strings in the `TimeUtils.MM_dd` format. They are
        // parsed, reformatted and parsed again to millis, so both sides are compared through the
        // same pattern.
        pvDate = new DatePickerBuilder(mContext, new OnDateSelectListener() {
            @Override
            public void onDateSelect(String startTime, String endTime) {
                Toast.makeText(mContext, startTime + " - " + endTime, Toast.LENGTH_SHORT).show();
                // 开始时间和结束时间的时间戳

                Date sDate = getDate(startTime);
                Date eDate = getDate(endTime);

                String sDay = getTime(sDate);
                String eDay = getTime(eDate);

                long sTime = TimeUtils.string2Date(sDay, TimeUtils.MM_dd).getTime();
                long eTime = TimeUtils.string2Date(eDay, TimeUtils.MM_dd).getTime();

                Log.i("pvTime", "sTime : " + sTime + "  eTime:" + eTime);


                // A reversed range only shows a toast; the fields stay as they were and the picker
                // stays open.
                if (eTime < sTime) {
                    ToastUtil.show("结束日期不能小于开始日期");
                    return;
                } else {
                    ToastUtil.show(startTime + " - " + endTime);
                }

                // `tx_time1` holds the start and `tx_time` the end; `Submmit` sends them as
                // start_time and end_time respectively.
                tx_time1.setText(startTime);
                tx_time.setText(endTime);
                pvDate.dismiss();
            }
        }).setDateRangeChangeListener(new OnDateRangeListener() {
            @Override
            public void onDateSelect(String start, String end) {
                String text = start + " - " + end;
                Log.i("pvTime", "OnDateRangeListener ：" + text);
            }
        }).isDialog(true).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("pvTime", "onCancelClickListener");
            }
        }).setItemVisibleCount(5).setLineSpacingMultiplier(2.2f).isAlphaGradient(true)
                .isCenterLabel(false).setOutSideCancelable(true).setTitleText("日期").setFromDate("09-10").setToDate("10-11").build();
    }


    /**
     * Returns null when the text does not match the pattern; the exception is only printed.
     */
    private Date getDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(TimeUtils.MM_dd);
        Date dateDate = null;
        try {
            dateDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateDate;
    }

    /**
     * Expects a non-null date, since its millis are logged before formatting.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat(TimeUtils.MM_dd);
        return sdf.format(date);
    }

    /**
     * The host must forward activity results here so `ChooseImgPresenter` can handle them; before
     * `init()` the presenter is null and the call does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChooseImgPresenter != null) {
            mChooseImgPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateImages() {
        // Photos changed since the last upload: the cached URLs no longer match, upload again.
        if (!mPhotosSnpl.getData().equals(mImages)) {
            mRemoteFileUrl = null;
        }
        // Keeps the layout's current list as the baseline for the next comparison.
        mImages = mPhotosSnpl.getData();
        // An empty photo list stops before any upload or form check.
        if (CollectionUtils.isEmpty(mImages)) {
            ToastUtil.show("请输入图片");
            return;
        }
        uploadImg();
    }

    private void uploadImg() {
        // 上传到服务器
        if (CollectionUtils.isEmpty(mRemoteFileUrl)) {
            List<UploadBean> beans = new ArrayList<>();
            for (String file : mImages) {
                UploadBean bean;
                // Entries that already start with "http" are not uploaded again; their bean only
                // carries the URL. Local paths are wrapped as files.
                if (file.startsWith("http")) {
                    bean = new UploadBean();
                    bean.setRemoteAccessUrl(file);
                } else {
                    bean = new UploadBean(new File(file), 0);
                }
                beans.add(bean);
            }
            if (mUploadStrategy == null) {
                mUploadStrategy = new UploadImpl(mContext);
            }
            // On failure the callback returns without setting `mRemoteFileUrl`, so the next
            // confirm tap uploads again.
            mUploadStrategy.upload(beans, "photo",true, new UploadCallback() {
                @Override
                public void onFinish(List<UploadBean> list, boolean isSuccess) {
                    if (!isSuccess) {
                        return;
                    }
                    // URLs are collected in the order of the returned list, replacing any earlier
                    // cache.
                    mRemoteFileUrl = new ArrayList<>();
                    for (UploadBean bean : list) {
                        mRemoteFileUrl.add(bean.getRemoteAccessUrl());
                    }
                    Submmit();
                }
            });

        } else {
            // 图片已上传过，直接提交
            Submmit();
        }
    }


    private void Submmit(){
        String type;
        // Each selector is compared with the placeholder "请选择" it shows before a choice. The
        // checks run in order and the first failure toasts and stops, so with a type chosen but no
        // end date, only the end-date prompt appears.
        if (tx_type.getText().toString().equals("请选择")) {
            ToastUtil.show("请选择类型");
            return;
        }

        if (tx_time.getText().toString().equals("请选择")) {
            ToastUtil.show("输入截止时间");
            return;
        }

        if (tx_time1.getText().toString().equals("请选择")) {
            ToastUtil.show("输入开始时间");
            return;
        }

        if (tx_area.getText().toString().equals("请选择")) {
            ToastUtil.show("请选择城市");
            return;
        }

        if (edt_title.getText().toString().equals("")) {
            ToastUtil.show("请输入标题");
            return;
        }

        if (edt_phone.getText().toString().equals("")) {
            ToastUtil.show("请输入手机");
            return;
        }

        if (edt_content.getText().toString().equals("")) {
            ToastUtil.show("请完善详细信息");
            return;
        }

        if (edt_money.getText().toString().equals("")) {
            ToastUtil.show("请出入大概价格");
            return;
        }

        Map<String, String> map = new HashMap<>();
        if (tx_type.getText().toString().equals("活动需求")) {
            type = "1";
            map.put("type", type);

        } else {
            type = "2";
            map.put("type", type);
        }

        // The URLs are joined with commas and no trailing comma, so ["a","b"] becomes "a,b".
        String photoUrls = "";
        for (String url : mRemoteFileUrl) {
            if (photoUrls.length() > 0) {
                photoUrls += ",";
            }
            photoUrls += url;
        }
        if (photoUrls.equals("")) {
            ToastUtil.show("请选择图片");
            return;
        }

        // The start and end dates are sent exactly as shown in the two time fields.
        map.put("city", tx_area.getText().toString());
        map.put("mobile", edt_phone.getText().toString());

        map.put("start_time", tx_time1.getText().toString());
        map.put("end_time", tx_time.getText().toString());
        map.put("graphic", photoUrls);

        map.put("title", edt_title.getText().toString());
        map.put("content", edt_content.getText().toString());
        map.put("money", edt_money.getText().toString());

        TrendsApiRequest.addTrends(map, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // Only `HttpCallback.SUCCESS` closes the screen; otherwise the form and cached
                // photo URLs stay, so the next confirm skips the upload.
                if (code == HttpCallback.SUCCESS) {
                    finishAcitivty();
                }
            }
        });

    }

}
