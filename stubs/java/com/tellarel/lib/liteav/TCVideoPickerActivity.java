// Stand-in for the LiteAV module's video picker (details in the class comment).
package com.tellarel.lib.liteav;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welvotec.lib.basic.ActivityStackManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the video picker of the Tencent LiteAV UGC module: lists the video files of the
 * public Movies folder (newest first); tapping one hands it on as TCVideoRecordActivity does.
 */
public class TCVideoPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                .listFiles((dir, name) -> name.matches("(?i).+\\.(mp4|3gp|mkv|webm|mov)"));
        List<File> videos = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        videos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File video : videos) {
            names.add(video.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                TCVideoRecordActivity.handOn(videos.get(position).getPath()));
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
