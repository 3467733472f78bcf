// Stand-in for the LiteAV module's video recorder and its camera (details in the class comment).
package com.tellarel.lib.liteav;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.tellarel.lib.router.RouterManager;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.event.MyEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the short-video recorder of the Tencent LiteAV UGC module and the camera behind
 * it (neither exists here): it "records" at once by writing a small placeholder .mp4 (just an
 * ftyp box) to the public Movies folder, and hands the file on as the module does: the
 * MyEvent "publish_video" with Bundle{"key_video_editer_path"}, then router command 21 (back to
 * the publish screen, which closes this one).
 */
public class TCVideoRecordActivity extends Activity {
    private static final byte[] PLACEHOLDER_MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File video = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(PLACEHOLDER_MP4);
        } catch (IOException e) {
            finish();
            return;
        }
        handOn(video.getPath());
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Gives the chosen video to the publish screen and returns to it.
     */
    static void handOn(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("key_video_editer_path", path);
        EventBus.getDefault().post(new MyEvent("publish_video", bundle));
        RouterManager.getInstance().router(21);
    }
}
