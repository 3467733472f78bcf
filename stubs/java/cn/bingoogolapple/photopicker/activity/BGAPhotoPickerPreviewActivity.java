// Stand-in for BGAPhotoPicker's BGAPhotoPickerPreviewActivity (cn.bingoogolapple.photopicker; only
// an old version for the support library is served): the preview with a 选择 box per photo (up to
// the maximum) and 完成; the chosen paths come back (getSelectedPhotos) with 完成 as RESULT_OK, with
// back as RESULT_CANCELED.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends BGAPhotoPreviewActivity {
    private ArrayList<String> mSelected;
    private CheckBox mCheck;

    public static ArrayList<String> getSelectedPhotos(Intent data) {
        return BGAPhotoPickerActivity.getSelectedPhotos(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelected = BGAPhotoPickerActivity.getSelectedPhotos(getIntent());
        int max = getIntent().getIntExtra(BGAPhotoPickerActivity.EXTRA_MAX, mPhotos.size());
        LinearLayout bar = new LinearLayout(this);
        mCheck = new CheckBox(this);
        mCheck.setText("选择");
        mCheck.setTextColor(Color.WHITE);
        mCheck.setOnClickListener(v -> {
            String photo = mPhotos.get(mPager.getCurrentItem());
            if (!mCheck.isChecked()) {
                mSelected.remove(photo);
            } else if (mSelected.size() < max) {
                mSelected.add(photo);
            } else {
                mCheck.setChecked(false);
                Toast.makeText(this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            }
        });
        bar.addView(mCheck, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView done = new TextView(this);
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, result());
            finish();
        });
        bar.addView(done);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        mRoot.addView(bar);
        onPageShown(mPager.getCurrentItem());
    }

    @Override
    protected void onPageShown(int position) {
        super.onPageShown(position);
        if (mCheck != null && position < mPhotos.size()) {
            mCheck.setChecked(mSelected.contains(mPhotos.get(position)));
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, result());
        super.onBackPressed();
    }

    private Intent result() {
        return new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED, mSelected);
    }

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW, photos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED, photos);
            return this;
        }

        public IntentBuilder maxChooseCount(int max) {
            mIntent.putExtra(BGAPhotoPickerActivity.EXTRA_MAX, max);
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            mIntent.putExtra(EXTRA_POSITION, position);
            return this;
        }

        /** A photo just taken by the camera: no camera here, so this changes nothing. */
        public IntentBuilder isFromTakePhoto(boolean fromTakePhoto) {
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
