/*
 * Read-only detail page for a single ShangData.ListBean passed in the launching intent as a
 * Serializable extra. main() binds the title, author avatar and name, amount, city, content, and
 * the publish and deadline times. It fills up to six fixed image views by index and makes the call
 * button open the dialer with the post's mobile number.
 */
package com.welvotec.shop.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.DateFormatUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.shop.R;
import com.welvotec.shop.home.bean.ShangData;

import java.util.ArrayList;
import java.util.List;

public class ShangDetailActivity extends AbsActivity {
    /**
     * The bean travels as a Serializable extra under "bean", which main() reads back with the same
     * key and casts.
     */
    public static void forwart(ShangData.ListBean bean) {

        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, ShangDetailActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView img_4;
    private ImageView img_5;
    private ImageView img_6;
    TextView tv_title_right;
    TextView tx_title;
    TextView tx_call;
    private ShangData.ListBean bean;
    private RoundedImageView img_head;
    TextView content;
    TextView city;
    TextView price;
    TextView name;
    TextView end_time;
    TextView time;
    /**
     * Holds the six image views in display order so image i from the bean can be placed in slot i.
     */
    private List<ImageView> list = new ArrayList<>();

    @Override
    protected void main() {
        super.main();
        bean = (ShangData.ListBean) getIntent().getSerializableExtra("bean");

        setTitle("求助详情");


        tv_title_right = findViewById(R.id.tv_title_right);
        tx_title = findViewById(R.id.tx_title);
        tx_call = findViewById(R.id.tx_call);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
        img_4 = findViewById(R.id.img_4);
        img_5 = findViewById(R.id.img_5);
        img_6 = findViewById(R.id.img_6);

        list.add(img_1);
        list.add(img_2);
        list.add(img_3);
        list.add(img_4);
        list.add(img_5);
        list.add(img_6);


        img_head = findViewById(R.id.img_head);
        content = findViewById(R.id.content);
        city = findViewById(R.id.city);
        price = findViewById(R.id.price);
        end_time = findViewById(R.id.end_time);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);

        tv_title_right.setVisibility(View.GONE);


        tx_title.setText(bean.getTitle());
        // Timestamps are turned into strings before DateFormatUtil.stampToTime formats them, and a
        // fixed label is prefixed.
        time.setText("发布时间：" + DateFormatUtil.stampToTime(bean.getAddtime() + ""));
        ImgLoader.display(mContext, bean.getStoreinfo().getAvatar(), img_head);
        name.setText(bean.getStoreinfo().getUsername());
        price.setText(bean.getMoney());
        end_time.setText("截止时间：" + DateFormatUtil.stampToTime(bean.getEndtime() + ""));
        city.setText(bean.getCity());
        content.setText(bean.getContent());

        // Images are paired by position with img_1 to img_6; slots past the bean's image count
        // keep whatever the layout gives them.
        for (int i = 0; i < bean.getImages().size(); i++) {
            ImgLoader.display(mContext, bean.getImages().get(i), list.get(i));
        }
        tx_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + bean.getMobile()));
                mContext.startActivity(dialIntent);


            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_shang_detail;
    }
}
