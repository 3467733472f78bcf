// Stand-in for BGAPhotoPicker's BGAPhotoPreviewActivity (cn.bingoogolapple.photopicker; only an old
// version for the support library is served): shows the given photos (paths or URLs) one per page,
// starting at the given one, with "n/total" above.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {
    static final String EXTRA_PREVIEW = "previewPhotos";
    static final String EXTRA_POSITION = "currentPosition";

    protected ArrayList<String> mPhotos;
    protected LinearLayout mRoot;
    protected ViewPager mPager;
    private TextView mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = BGAPhotoPickerActivity.listExtra(getIntent(), EXTRA_PREVIEW);
        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.BLACK);
        mIndex = new TextView(this);
        mIndex.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mIndex.setPadding(pad, pad, pad, pad);
        mRoot.addView(mIndex);
        mPager = new ViewPager(this);
        mPager.setId(View.generateViewId());
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // This is a plain ImageView, so photos cannot be pinch-zoomed, unlike the
                // library's preview, which lets them be zoomed.
                ImageView image = new ImageView(container.getContext());
                Glide.with(image).load(mPhotos.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        mRoot.addView(mPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(mRoot);
        mPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        onPageShown(mPager.getCurrentItem());
    }

    protected void onPageShown(int position) {
        mIndex.setText(mPhotos.isEmpty() ? "" : (position + 1) + "/" + mPhotos.size());
    }

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW, photos);
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            mIntent.putExtra(EXTRA_POSITION, position);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
