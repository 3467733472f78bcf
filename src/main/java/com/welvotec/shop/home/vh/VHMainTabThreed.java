/*
 * Shows a vertical list of trends that switches between type 1 and type 2 using two image buttons.
 * Type 1 is the default, tapping img_zhaoshang selects type 2, and tapping img_huodong returns to
 * type 1. Each switch changes both images together and fetches the chosen type, and each non-empty
 * response replaces the list's adapter. A third button opens ShangAddActivity.
 */
package com.welvotec.shop.home.vh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.TrendsApiRequest;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.home.adapter.CourseHomeShangdAdapter;
import com.welvotec.shop.home.bean.ShangData;
import com.welvotec.shop.start.ShangAddActivity;

import java.util.ArrayList;
import java.util.List;

public class VHMainTabThreed extends AbsMainViewHolder{

    private RecyclerView list_shang;
    private ImageView img_zhaoshang;
    private ImageView img_huodong;
    private CourseHomeShangdAdapter shangdAdapter;
    private ShangData shangData;
    /**
     * Currently chosen type, 1 or 2; loadData reads it, so a reload keeps the type last chosen
     * instead of resetting to 1.
     */
    private int type = 1;
    public VHMainTabThreed(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        super.init();
        //招商活动
        img_huodong = findViewById(R.id.img_huodong);
        //招商加盟
        img_zhaoshang = findViewById(R.id.img_zhaoshang);

        list_shang=findViewById(R.id.list_shang);
        list_shang.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        //招商切换
        img_zhaoshang.setOnClickListener(v -> {
            // Both images change on each switch, so each type has its own pair of images for the
            // two buttons.
            img_zhaoshang.setImageResource(R.drawable.icon_zhaoshanged);
            img_huodong.setImageResource(R.drawable.icon_activityed);
            type = 2;
            loadTrends(type + "");
        });
        //活动切换
        img_huodong.setOnClickListener(v -> {
            img_zhaoshang.setImageResource(R.drawable.icon_zhaoshang);
            img_huodong.setImageResource(R.drawable.icon_activity);
            type = 1;
            loadTrends(type + "");
        });
        //跳转商家动态
        findViewById(R.id.shang_add).setOnClickListener(v -> ShangAddActivity.forwart());
    }

    @Override
    public void loadData() {
        super.loadData();
        // Fetches the current type, which is 1 until a button changes it.
        loadTrends(type + "");
    }

    /**
     * Sends the type as a string, e.g. "2" after tapping img_zhaoshang, and replaces the adapter
     * on a non-empty result.
     */
    private void loadTrends(String type){
        TrendsApiRequest.getTrends(type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                shangData=JSON.parseObject(info, ShangData.class);
                // A null parse result leaves the list as it was.
                if(shangData==null){
                    return;
                }
                List<ShangData.ListBean> list = new ArrayList<>();
                list.addAll(shangData.getList());
                // An empty list keeps the adapter already attached, so after a switch the previous
                // type's items stay visible.
                if(!CollectionUtils.isEmpty(list)){
                    shangdAdapter = new CourseHomeShangdAdapter(mContext, list);
                    list_shang.setAdapter(shangdAdapter);
                }
            }
        });
    }
    @Override
    protected int getLayoutId() {
        // This layout must hold the img_huodong, img_zhaoshang, list_shang and shang_add ids that
        // init looks up.
        return R.layout.view_tab_threed;
    }

}
