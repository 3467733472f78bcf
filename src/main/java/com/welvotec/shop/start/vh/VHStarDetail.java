/*
 * Shows the detail page of one item identified by id: init binds the views and click handlers, and
 * each onResume requests the item through GoodsApiRequest.groupptinfo and fills the page from the
 * parsed DetailData. The detailData field is shared state; every handler that reads it returns
 * early until a response has arrived. Up to two entries of getNewGroupList are shown as rows with
 * join buttons that open a PayDialog and, on confirm, StartPayActivity with that entry's order id,
 * while lay_gopin forwards with "0". Taps switch between the video player and the top picture, and
 * lay_call opens the dialer.
 */
package com.welvotec.shop.start.vh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.tellarel.lib.webview.base.DWebView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.api.GoodsApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.XCFlowLayout;
import com.welvotec.lib.view.dialog.PayDialog;
import com.welvotec.lib.view.video.MyVideoPlayer;
import com.welvotec.shop.R;
import com.welvotec.shop.start.StartPayActivity;
import com.welvotec.shop.start.bean.DetailData;

import java.util.ArrayList;
import java.util.List;

public class VHStarDetail extends AbsViewHolder {
    private ImageView btn_gopin1;
    private ImageView btn_gopin2;
    private DWebView desc;
    /**
     * Null until the first successful response and replaced by each later one.
     */
    DetailData detailData;
    private RoundedImageView img_head1;
    private RoundedImageView img_head2;

    private ImageView img_top;
    private ImageView img_video;
    private LinearLayout lay_call;
    private LinearLayout lay_gopin1;
    private LinearLayout lay_gopin2;
    private LinearLayout lay_pin;
    /**
     * Tag strings from responses; created once in init and never cleared, so later responses
     * append to it.
     */
    private List<String> list;
    private XCFlowLayout mFlowLayout;
    private MyVideoPlayer player;
    private TextView price;
    private TextView time;
    private TextView title;
    private TextView tx_monney;
    private TextView tx_name1;
    private TextView tx_name2;
    /**
     * Only read in onResume, where it is sent with the detail request.
     */
    private String id;

    public VHStarDetail(Context context, ViewGroup parentView, String id) {
        super(context, parentView);
        this.id = id;

    }

    @Override
    public void init() {
        list = new ArrayList<>();
        mFlowLayout = findViewById(R.id.labels);
        player = findViewById(R.id.player);
        time = findViewById(R.id.time);
        img_video = findViewById(R.id.img_video);
        price = findViewById(R.id.price);
        title = findViewById(R.id.title1);
        img_top = findViewById(R.id.img_top);
        desc = findViewById(R.id.desc);
        tx_monney = findViewById(R.id.tx_monney);
        lay_pin = findViewById(R.id.lay_pin);
        lay_gopin2 = findViewById(R.id.lay_gopin2);
        lay_gopin1 = findViewById(R.id.lay_gopin1);
        tx_name1 = findViewById(R.id.tx_name1);
        tx_name2 = findViewById(R.id.tx_name2);
        btn_gopin1 = findViewById(R.id.btn_gopin1);
        btn_gopin2 = findViewById(R.id.btn_gopin2);
        img_head1 = findViewById(R.id.img_head1);
        img_head2 = findViewById(R.id.img_head2);
        lay_call = findViewById(R.id.lay_call);
        // Reveals the player and loads the item's video URL; before any response it only reveals
        // the player.
        findViewById(R.id.img_video).setOnClickListener(v -> {
            player.setVisibility(View.VISIBLE);
            if (detailData != null) {
                player.setUp(detailData.getInfo().getWaterUrl(), "");
            }
        });
        // Passes "0" as the last argument where the join buttons pass an entry's getOrderptid.
        findViewById(R.id.lay_gopin).setOnClickListener(v -> {
            if (detailData == null) return;
            StartPayActivity.forwart(detailData.getInfo().getThumb(), detailData.getInfo().getTitle(), detailData.getInfo().getPrice(), detailData.getInfo().getGroupptId() + "", "0");
        });
        // Hides the player and resets it with an empty URL, leaving the picture showing.
        findViewById(R.id.img_pic).setOnClickListener(v -> {
            player.setVisibility(View.GONE);
            player.setUp("", "");
        });
        // Joins the first entry: the dialog shows that entry's user name and avatar, and confirm
        // forwards with the item's data plus the entry's order id.
        findViewById(R.id.btn_gopin1).setOnClickListener(v -> {
            if (detailData == null) return;
            final PayDialog payDialog = new PayDialog();
            payDialog.setActionListener(new PayDialog.ActionListener() {
                @Override
                public void onConfirmClick(Context context, DialogFragment dialogFragment) {
                    // detailData is read when confirm is clicked, so a response that lands while
                    // the dialog is open changes what is forwarded.
                    StartPayActivity.forwart(detailData.getInfo().getThumb(), detailData.getInfo().getTitle(), detailData.getInfo().getPrice(), detailData.getInfo().getGroupptId() + "", detailData.getNewGroupList().get(0).getOrderptid() + "");
                }
            }, detailData.getNewGroupList().get(0).getUsername(), detailData.getNewGroupList().get(0).getAvatar());
            // The cast requires mContext to be an AbsActivity, since its fragment manager hosts
            // the dialog.
            payDialog.show(((AbsActivity) mContext).getSupportFragmentManager(), "1111");
        });
        // Same flow as btn_gopin1, using the entry at index 1.
        findViewById(R.id.btn_gopin2).setOnClickListener(v -> {
            if (detailData == null) return;
            final PayDialog payDialog = new PayDialog();
            payDialog.setActionListener(new PayDialog.ActionListener() {
                @Override
                public void onConfirmClick(Context context, DialogFragment dialogFragment) {
                    StartPayActivity.forwart(detailData.getInfo().getThumb(), detailData.getInfo().getTitle(), detailData.getInfo().getPrice(), detailData.getInfo().getGroupptId() + "", detailData.getNewGroupList().get(1).getOrderptid() + "");
                }
            }, detailData.getNewGroupList().get(1).getUsername(), detailData.getNewGroupList().get(1).getAvatar());
            payDialog.show(((AbsActivity) mContext).getSupportFragmentManager(), "1111");
        });
        findViewById(R.id.lay_call).setOnClickListener(v -> {
            if (detailData == null) return;
            // ACTION_DIAL only puts the number in the dialer; the user still has to place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + detailData.getInfo().getCustomerMobile()));
            mContext.startActivity(intent);
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout holding every id looked up in init, including the DWebView desc and the
        // MyVideoPlayer player.
        return R.layout.view_stardetail;
    }

    @Override
    public void onResume() {
        // The request runs on every resume, so coming back to the page fetches the item again.
        super.onResume();
        // On success, the response body info is parsed into DetailData and the whole page is filled
        // from it.
        GoodsApiRequest.groupptinfo(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // Replacing the field here is what lets the click handlers from init act.
                detailData = JSON.parseObject(info, DetailData.class);

                // One params object is shared by all tag chips; these margins are raw pixels,
                // unlike the dp-converted height below.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                layoutParams.topMargin = 5;
                layoutParams.bottomMargin = 5;
                // Tags arrive as one comma-separated string, e.g. "a,b,c" gives three chips.
                String[] titles = detailData.getInfo().getTitleTag().split(",");
                // With more than seven tags every chip gets an 80dp height; seven or fewer keep
                // WRAP_CONTENT.
                if (titles.length > 7) {
                    layoutParams.height = DpUtil.dp2px(80);
                }
                for (int i = 0; titles.length > i; i++) {
                    list.add(titles[i]);
                }
                // Chips are added only when list's size equals the number of tags split from this
                // response; list starts empty in init.
                if (list.size() == titles.length) {
                    for (int i = 0; i < list.size(); i++) {
                        TextView mView = new TextView(mContext);
                        mView.setText(list.get(i));
                        mView.setPadding(10, 0, 10, 0);
                        mView.setTextColor(Color.parseColor("#DC7010"));
                        mView.setBackgroundResource(R.drawable.shape_tag);
                        mFlowLayout.addView(mView, layoutParams);
                    }
                }
                ImgLoader.display(mContext, detailData.getInfo().getThumb(), img_top);

                // The player gets the video URL up front; the img_video handler sets it again when
                // it reveals the player.
                player.setUp(detailData.getInfo().getWaterUrl(), "");
                title.setText(detailData.getInfo().getTitle() + "");
                time.setText("更新时间：" + detailData.getInfo().getAddTime());
                price.setText(detailData.getInfo().getPrice() + "");
                // Shows the same price with a "¥" prefix and "w" suffix, e.g. price 12 renders as
                // ¥12w.
                tx_monney.setText("¥" + detailData.getInfo().getPrice() + "w");
                // The content is HTML text, loaded with a null base URL.
                desc.loadDataWithBaseURL(null, detailData.getInfo().getContent(), "text/html",
                        "utf-8", null);
                // No entries hides the whole lay_pin block; one entry shows only the first row;
                // two or more show both rows and ignore any entry past the second.
                if (CollectionUtils.isEmpty(detailData.getNewGroupList())||detailData.getNewGroupList().size()==0){
                    lay_pin.setVisibility(View.GONE);
                }else if (detailData.getNewGroupList().size()==1){
                    lay_gopin2.setVisibility(View.GONE);
                    lay_gopin1.setVisibility(View.VISIBLE);
                    ImgLoader.display(mContext,detailData.getNewGroupList().get(0).getAvatar(),img_head1);
                    tx_name1.setText(detailData.getNewGroupList().get(0).getUsername());
                    // A row whose user name equals the logged-in user's loses its join button:
                    // GONE here, INVISIBLE in the two-entry case, which keeps the button's space.
                    if (detailData.getNewGroupList().get(0).getUsername().equals(AppConfig.getInstance().getUserBean().getUsername())){

                         btn_gopin1.setVisibility(View.GONE);
                    }

                }else {
                    lay_gopin2.setVisibility(View.VISIBLE);
                    lay_gopin1.setVisibility(View.VISIBLE);
                    ImgLoader.display(mContext,detailData.getNewGroupList().get(0).getAvatar(),img_head1);
                    ImgLoader.display(mContext,detailData.getNewGroupList().get(1).getAvatar(),img_head2);
                    tx_name1.setText(detailData.getNewGroupList().get(0).getUsername());
                    tx_name2.setText(detailData.getNewGroupList().get(1).getUsername());
                    if (detailData.getNewGroupList().get(0).getUsername().equals(AppConfig.getInstance().getUserBean().getUsername())){
                        btn_gopin1.setVisibility(View.INVISIBLE);
                    }
                    if (detailData.getNewGroupList().get(1).getUsername().equals(AppConfig.getInstance().getUserBean().getUsername())){
                        btn_gopin2.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }
}
