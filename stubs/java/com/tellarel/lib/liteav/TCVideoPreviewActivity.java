// Stand-in for the LiteAV module's video preview (details in the class comment).
package com.tellarel.lib.liteav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import com.welvotec.lib.basic.ActivityStackManager;

/**
 * Stands in for the video preview of the Tencent LiteAV UGC module: plays a local path or a URL
 * in a plain VideoView.
 */
public class TCVideoPreviewActivity extends Activity {
    public static final String VIDEO_PATH = "path";

    /**
     * Opens the preview from the activity on top of the stack.
     */
    public static void forward(String videoPath) {
        Activity top = ActivityStackManager.getInstance().topActivity();
        top.startActivity(new Intent(top, TCVideoPreviewActivity.class).putExtra(VIDEO_PATH, videoPath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setVideoPath(getIntent().getStringExtra(VIDEO_PATH));
        video.start();
    }
}
