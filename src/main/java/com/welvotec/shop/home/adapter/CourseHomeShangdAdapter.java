/*
 * Shows a list of ShangData.ListBean entries as RecyclerView rows inflated from item_shang. Each
 * row shows the store avatar and name, money, city, a type icon, content text, up to six images,
 * the add and end times, and a like colour. The constructor builds one click listener that every
 * row shares. setData stores the row's position as the item view's tag, and the listener reads
 * that tag back to open ShangDetailActivity for the matching entry. The list is kept by reference,
 * so later changes to it appear on the next bind.
 */
package com.welvotec.shop.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.basic.ClickUtil;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DateFormatUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.shop.R;
import com.welvotec.shop.home.bean.ShangData;
import com.welvotec.shop.start.ShangDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseHomeShangdAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Backing data, indexed by adapter position both when binding and when the shared listener
     * resolves a tapped row.
     */
    private List<ShangData.ListBean> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener onClickListener;

    public CourseHomeShangdAdapter(Context context, List<ShangData.ListBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        // One instance serves every row; it returns early when ClickUtil.canClick() is false, and
        // it ignores views with no tag.
        onClickListener = view -> {
            if (!ClickUtil.canClick()) return;
            Object tag = view.getTag();
            if (tag != null) {
                // Unboxes the Integer that setData stored, which is the position at the row's last
                // bind.
                int position = (int) tag;
                ShangDetailActivity.forwart(mList.get(position));
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        return new Vh(mInflater.inflate(R.layout.item_shang, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Vh vh = (Vh) holder;
        vh.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder is not called with an index
        // into it.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    /**
     * Looks up all row views once per holder, and rebinds them for whatever entry the recycled
     * holder now shows.
     */
    class Vh extends RecyclerView.ViewHolder {
        RoundedImageView vThumb;
        ImageView img_type;
        TextView vName;
        TextView end_time;
        TextView price;
        TextView time;
        TextView content;
        TextView likes;
        TextView city;
        TextView tx_call;
        ImageView img_content1;
        ImageView img_content2;
        ImageView img_content3;
        ImageView img_content4;
        ImageView img_content5;
        ImageView img_content6;

        public Vh(View itemView) {
            super(itemView);
            vThumb = itemView.findViewById(R.id.img_head);
            vName = itemView.findViewById(R.id.name);
            end_time = itemView.findViewById(R.id.end_time);
            price = itemView.findViewById(R.id.price);
            content = itemView.findViewById(R.id.content);
            img_type = itemView.findViewById(R.id.img_type);
            city = itemView.findViewById(R.id.city);
            time = itemView.findViewById(R.id.time);
            likes = itemView.findViewById(R.id.likes);
            tx_call = itemView.findViewById(R.id.tx_call);
            img_content1 = itemView.findViewById(R.id.img_content1);
            img_content2 = itemView.findViewById(R.id.img_content2);
            img_content3 = itemView.findViewById(R.id.img_content3);
            img_content4 = itemView.findViewById(R.id.img_content4);
            img_content5 = itemView.findViewById(R.id.img_content5);
            img_content6 = itemView.findViewById(R.id.img_content6);
            // onClickListener is assigned in the adapter constructor before any holder exists, so
            // each holder gets the same non-null listener.
            itemView.setOnClickListener(onClickListener);
        }

        void setData(ShangData.ListBean bean, int position) {
            // Must be set on every bind: a recycled holder would otherwise report the position of
            // its previous entry to the shared listener.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getStoreinfo().getAvatar(), vThumb);
            vName.setText(bean.getStoreinfo().getUsername());
            price.setText(bean.getMoney());
            city.setText(bean.getCity());
            // Only type 1 selects icon_qzlx; every other value, including 0, falls to icon_zslx.
            if (bean.getType() == 1) {//求助
                img_type.setImageResource(R.drawable.icon_qzlx);
            } else {
                img_type.setImageResource(R.drawable.icon_zslx);
            }
            content.setText(bean.getContent());
            if (bean.getImages().size() == 0) {
                img_content1.setVisibility(View.GONE);
                img_content2.setVisibility(View.GONE);
            } else if (bean.getImages().size() == 1) {
                img_content1.setVisibility(View.VISIBLE);
                img_content2.setVisibility(View.INVISIBLE);
                ImgLoader.display(mContext, bean.getImages().get(0), img_content1);
            } else {
                img_content1.setVisibility(View.VISIBLE);
                img_content2.setVisibility(View.VISIBLE);
                ImgLoader.display(mContext, bean.getImages().get(0), img_content1);
                ImgLoader.display(mContext, bean.getImages().get(1), img_content2);
            }
            List<ImageView> imgs = new ArrayList<>();
            imgs.add(img_content1);
            imgs.add(img_content2);
            imgs.add(img_content3);
            imgs.add(img_content4);
            imgs.add(img_content5);
            imgs.add(img_content6);

            // Runs after the branch above and sets visibility for all six slots, so its result is
            // what remains on screen. Slots with an image become VISIBLE. Empty slots 0–2 become
            // INVISIBLE so the first row keeps its height, and empty slots 3–5 become GONE. For
            // example, with 2 images, slots 0–1 show them, slot 2 is INVISIBLE and slots 3–5 are
            // GONE. With 0 images, slots 0–2 are INVISIBLE and slots 3–5 are GONE. Images beyond
            // the sixth are not shown.
            for (int i = 0; i < imgs.size(); i++) {
                if (i < bean.getImages().size()) {
                    imgs.get(i).setVisibility(View.VISIBLE);
                    ImgLoader.display(mContext, bean.getImages().get(i), imgs.get(i));
                } else {
                    if (i < 3) {
                        imgs.get(i).setVisibility(View.INVISIBLE);
                    } else {
                        imgs.get(i).setVisibility(View.GONE);
                    }
                }
            }
            time.setText("发布时间：" + DateFormatUtil.timeStamp2Date(bean.getAddtime()));
            // Only the text colour reflects the count: zero gives grey #C7C7C7, and any other
            // value gives blue #209DF2.
            if (bean.getLikes() == 0) {
                likes.setTextColor(Color.parseColor("#C7C7C7"));
            } else {
                likes.setTextColor(Color.parseColor("#209DF2"));
            }
            end_time.setText("截止时间：" + DateFormatUtil.timeStamp2Date(bean.getEndtime()));
            // A new listener is attached on each bind and captures this bean, so a recycled row
            // dials the number of the entry it currently shows.
            tx_call.setOnClickListener(view -> {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);// 拨号：调用安卓内置的拨号器界面
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. A null mobile becomes the text "tel:null" through string
                // concatenation.
                intent.setData(Uri.parse("tel:" + bean.getMobile()));
                mContext.startActivity(intent);
            });

        }
    }
}
