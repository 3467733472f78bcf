// Stand-in for BGAPhotoPicker's BGASortableNinePhotoLayout (cn.bingoogolapple.photopicker; only an
// old version for the support library is served): a grid, three square cells a row, of up to nine
// photos (paths or URLs), each with × to delete, and a + cell while there is room. Taps go to the
// Delegate; when sortable, a long press moves a photo one place forward.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BGASortableNinePhotoLayout extends LinearLayout {
    private static final int COLUMNS = 3;
    private static final int MAX_ITEM_COUNT = 9;

    private final ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private boolean mSortable;

    /**
     * The layout's custom XML attributes (maximum count, column count, sortable, editable and so
     * on) are not read here, unlike the library, which reads them from attrs.
     */
    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        render();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setSortable(boolean sortable) {
        mSortable = sortable;
    }

    public int getMaxItemCount() {
        // Always nine in this stub, whereas in the library the maximum can be set with
        // setMaxItemCount or an XML attribute.
        return MAX_ITEM_COUNT;
    }

    public int getItemCount() {
        return mData.size();
    }

    public ArrayList<String> getData() {
        return new ArrayList<>(mData);
    }

    public void setData(List<String> photos) {
        mData.clear();
        addMoreData(photos);
    }

    public void addMoreData(List<String> photos) {
        if (photos != null) {
            mData.addAll(photos.subList(0, Math.min(photos.size(), MAX_ITEM_COUNT - mData.size())));
        }
        render();
    }

    public void removeItem(int position) {
        mData.remove(position);
        render();
    }

    private void render() {
        removeAllViews();
        int cells = Math.min(mData.size() + 1, MAX_ITEM_COUNT);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                addView(row);
            }
            row.addView(i < mData.size() ? photoCell(i) : addCell(),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private FrameLayout cell() {
        FrameLayout cell = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }

    private View photoCell(int position) {
        FrameLayout cell = cell();
        String photo = mData.get(position);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(image).load(photo).into(image);
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x80000000);
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(v -> {
            if (mDelegate != null) {
                mDelegate.onClickDeleteNinePhotoItem(this, v, position, photo, getData());
            }
        });
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        cell.setOnClickListener(v -> {
            if (mDelegate != null) {
                mDelegate.onClickNinePhotoItem(this, v, position, photo, getData());
            }
        });
        // The library sorts by dragging a photo to any place. Here each long press only swaps a
        // photo with the one before it, so reaching a farther place takes several presses, and the
        // first photo never moves.
        cell.setOnLongClickListener(v -> {
            if (!mSortable || position == 0) {
                return false;
            }
            mData.add(position - 1, mData.remove(position));
            render();
            if (mDelegate != null) {
                mDelegate.onNinePhotoItemExchanged(this, position, position - 1, getData());
            }
            return true;
        });
        return cell;
    }

    private View addCell() {
        FrameLayout cell = cell();
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setTextSize(32);
        add.setGravity(Gravity.CENTER);
        add.setTextColor(Color.GRAY);
        add.setBackgroundColor(0xFFF4F4F4);
        cell.addView(add, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        add.setOnClickListener(v -> {
            if (mDelegate != null) {
                mDelegate.onClickAddNinePhotoItem(this, v, mData.size(), getData());
            }
        });
        return cell;
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
