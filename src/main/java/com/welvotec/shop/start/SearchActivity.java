/*
 * Search screen for the two-column course grid. It keeps a search history in SpUtil under the
 * "history" key. At startup, main() reads that history and turns each entry into a clickable chip
 * in an XCFlowLayout. Pressing the search text records the term at the front of the history, hides
 * the history panel and sends the term to GoodsApiRequest.search. The response is parsed into a
 * ClassBean that either fills the grid or shows the empty image. Clearing the input brings the
 * history panel back.
 */
package com.welvotec.shop.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.GoodsApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.sp.SpUtil;
import com.welvotec.lib.view.XCFlowLayout;
import com.welvotec.shop.R;
import com.welvotec.shop.home.adapter.CourseHomeClassdAdapter;
import com.welvotec.shop.home.bean.ClassBean;
import com.welvotec.shop.home.utils.CourseFeaturedGridSpacesDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AbsActivity {
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    private TextView tx_search;
    private EditText edt_search;
    private LinearLayout lay_his;
    ImageView img_none;

    private ImageView btn_back;
    CourseHomeClassdAdapter adapter;
    private List<String> his;
    RecyclerView recyclerView;
    ClassBean mData;
    private XCFlowLayout xcflow;

    @Override
    protected void main() {
        super.main();
        his = new ArrayList<>();
        // The saved list replaces the empty ArrayList just created, so his is null whenever SpUtil
        // returns null; every later use checks for that.
        his = SpUtil.getInstance().getStringlist("history");
        edt_search = findViewById(R.id.edt_search);
        img_none = findViewById(R.id.img_none);
        recyclerView = findViewById(R.id.recyclerView);
        lay_his = findViewById(R.id.lay_his);
        xcflow = findViewById(R.id.xcflow);
        tx_search = findViewById(R.id.tx_search);
        btn_back = findViewById(R.id.btn_back);

        // Two columns laid out vertically; GridLayoutManager takes LinearLayoutManager.VERTICAL
        // because both share the RecyclerView orientation constant.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false));
        initGridFeaturedDecoration();


        //输入框监听
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing never hides the history; it is hidden only by a search and shown again
                // here once the box is emptied.
                if (edt_search.getText().toString().equals("")) {
                    lay_his.setVisibility(View.VISIBLE);
                    xcflow.setVisibility(View.VISIBLE);

                }
            }
        });

        //搜索监听
        tx_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!edt_search.getText().toString().equals("")) {
                    lay_his.setVisibility(View.GONE);
                    xcflow.setVisibility(View.GONE);
                    // New terms go first and earlier entries keep their order: with history
                    // ["a","b"], searching "c" saves ["c","a","b"], while searching "a" saves
                    // ["a","b"] unchanged. The list has no length limit, and if his is null the
                    // list written back stays empty.
                    List<String> list = new ArrayList();
                    if (his != null) {
                        if (!his.contains(edt_search.getText().toString())) {

                            list.add(edt_search.getText().toString());
                            list.addAll(his);
                        } else {
                            list.addAll(his);
                        }
                    }

                    SpUtil.getInstance().setStringlist("history", list);
                    his = list;


                    GoodsApiRequest.search(edt_search.getText().toString(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String info) {
                            // The grid adapter is rebuilt on each successful search; an empty or
                            // missing-item result hides the grid and shows img_none instead.
                            mData = JSON.parseObject(info, ClassBean.class);

                            List<ClassBean.ListBean> listBeans = new ArrayList<>();
                            listBeans.addAll(mData.getList());

                            if (!CollectionUtils.isEmpty(listBeans)) {
                                img_none.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter = new CourseHomeClassdAdapter(mContext, listBeans);

                                recyclerView.setAdapter(adapter);
                            } else {
                                img_none.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }


                        }
                    });
                }

            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });


        // Chips are built once from the history loaded at start, so terms searched on this visit
        // appear only the next time the screen opens.
        if (his != null) {
            // One MarginLayoutParams instance is shared by every chip, with margins given in raw
            // pixels (10 left and right, 5 top and bottom).
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.topMargin = 5;
            layoutParams.bottomMargin = 5;


            // With more than seven entries the shared params' height is set to 80dp, so each chip
            // is added with that fixed height.
            if (his.size()>7){
                layoutParams.height=DpUtil.dp2px(80);
            }

            if (his.size() != 0) {

                for (int i = 0; i < his.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(his.get(i));
                    textView.setPadding(30, 5, 30, 5);
                    textView.setTextColor(Color.parseColor("#717171"));
                    textView.setBackgroundResource(R.drawable.shape_h_solid_f4f4f4);
                    // A chip click only copies its text into the search box; the search itself
                    // still needs the search button.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edt_search.setText(textView.getText().toString());

                        }
                    });
                    xcflow.addView(textView, layoutParams);
                }
            }
        }
    }

    /**
     * Adds 7dp of left and right spacing around each grid item and none above or below, through
     * CourseFeaturedGridSpacesDecoration.
     */
    protected void initGridFeaturedDecoration() {
        int space = DpUtil.dp2px(7);
        Rect rectItem = new Rect(space, 0, space, 0);
        CourseFeaturedGridSpacesDecoration courseFeaturedGridSpacesDecoration = new CourseFeaturedGridSpacesDecoration(rectItem);
        recyclerView.addItemDecoration(courseFeaturedGridSpacesDecoration);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search;
    }
}
