/*
 * RecyclerView adapter that shows each string in a single-text row and reports the tapped string
 * to a ListDialog.OnTextClick. Each row stores its position as the view tag when bound. One shared
 * click listener reads that tag back and looks up the string in the same list. Because of this,
 * the list must not change between bind and click without a notify call.
 */
package com.welvotec.lib.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ClickUtil;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.view.R;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private LayoutInflater mInflater;

    private List<String> mList;
    private ListDialog.OnTextClick onTextClick;
    public ListAdapter(Context context, List<String> list, ListDialog.OnTextClick onTextClick) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        this.onTextClick = onTextClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_single, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hd, int position) {
        ((Vh) hd).setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView vName;
        public Vh(@NonNull View itemView) {
            super(itemView);
            vName = itemView.findViewById(R.id.tx_single);

            // All rows share one listener instance; the row's position tag tells it which item was
            // tapped.
            itemView.setOnClickListener(onClickListener);
        }

        void setData(String name, int position) {
            // The tag is refreshed on every bind because recycled rows move to new positions.
            itemView.setTag(position);
            vName.setText(name);
        }
    }

   /**
    * Taps that ClickUtil.canClick rejects are dropped, and an untagged view is ignored.
    * onTextClick is called without a null check, so the adapter needs a callback passed in.
    */
   private   View.OnClickListener onClickListener = v -> {
       if (!ClickUtil.canClick()) {
           return;
       }
       Object tag = v.getTag();
       if (tag != null) {
           onTextClick.onsend(mList.get((int) tag));
       }
   };

}
