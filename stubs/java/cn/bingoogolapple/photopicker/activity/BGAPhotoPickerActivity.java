// Stand-in for BGAPhotoPicker's BGAPhotoPickerActivity (cn.bingoogolapple.photopicker; only an old
// version for the support library is served): lists the image files of the camera dir given to
// the IntentBuilder and of the device's Pictures dir, newest first; the user ticks up to the
// maximum and 完成 hands the paths back (getSelectedPhotos). Taking a photo (camera) is a device
// and is not rebuilt.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BGAPhotoPickerActivity extends Activity {
    static final String EXTRA_SELECTED = "selectedPhotos";
    static final String EXTRA_MAX = "maxChooseCount";
    private static final String EXTRA_CAMERA_DIR = "cameraFileDir";

    private final List<String> mPaths = new ArrayList<>();
    private ListView mList;
    private TextView mCount;
    private int mMax;

    public static ArrayList<String> getSelectedPhotos(Intent data) {
        return listExtra(data, EXTRA_SELECTED);
    }

    /** A copy of the list extra under key; empty when there is none. */
    static ArrayList<String> listExtra(Intent data, String key) {
        ArrayList<String> photos = data == null ? null : data.getStringArrayListExtra(key);
        return photos == null ? new ArrayList<>() : new ArrayList<>(photos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra(EXTRA_MAX, 1);
        List<File> files = new ArrayList<>();
        String cameraDir = getIntent().getStringExtra(EXTRA_CAMERA_DIR);
        // Images come from the two folders, picked by file extension, whereas the library asks the
        // device's media store for every image.
        for (File dir : new File[]{cameraDir == null ? null : new File(cameraDir),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}) {
            File[] listed = dir == null ? null : dir.listFiles();
            for (File file : listed == null ? new File[0] : listed) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                    files.add(file);
                }
            }
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File file : files) {
            mPaths.add(file.getPath());
            names.add(file.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        mCount = new TextView(this);
        bar.addView(mCount, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView done = new TextView(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, checked()));
            finish();
        });
        bar.addView(done);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        root.addView(bar);
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Rows show only file names in a plain multiple-choice list, whereas the library's picker
        // shows photo thumbnails in a grid.
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        for (int i = 0; i < mPaths.size(); i++) {
            mList.setItemChecked(i, selected != null && selected.contains(mPaths.get(i)));
        }
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (mList.isItemChecked(position) && checked().size() > mMax) {
                mList.setItemChecked(position, false);
                Toast.makeText(this, "最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
            }
            showCount();
        });
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        showCount();
    }

    private ArrayList<String> checked() {
        ArrayList<String> checked = new ArrayList<>();
        SparseBooleanArray states = mList.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) {
            if (states.get(i)) {
                checked.add(mPaths.get(i));
            }
        }
        return checked;
    }

    private void showCount() {
        mCount.setText(mPaths.isEmpty() ? "没有图片" : "已选 " + checked().size() + "/" + mMax);
    }

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** Where the camera would store photos; its images are listed too. */
        public IntentBuilder cameraFileDir(File dir) {
            mIntent.putExtra(EXTRA_CAMERA_DIR, dir == null ? null : dir.getPath());
            return this;
        }

        public IntentBuilder maxChooseCount(int max) {
            mIntent.putExtra(EXTRA_MAX, max);
            return this;
        }

        /** Paths ticked at the start (may be null). */
        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED, photos);
            return this;
        }

        /** Image loading while scrolling: the list shows names only, so there is nothing to pause. */
        public IntentBuilder pauseOnScroll(boolean pause) {
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
