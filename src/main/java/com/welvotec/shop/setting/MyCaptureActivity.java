/*
 * Scans codes with a camera preview and reacts to each decoded result. main sets up the status
 * bar, builds a CaptureHelper over the surface, viewfinder and torch views, and loads a sound; the
 * activity's lifecycle and touch events are passed on to the helper. A decoded string with the
 * expected scheme prefix opens a WriteOffDialog for its orderId, and any other non-empty string is
 * sent straight to OrderApiRequest.writeOff.
 */
package com.welvotec.shop.setting;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.tellarel.lib.zxing.CaptureHelper;
import com.tellarel.lib.zxing.OnCaptureCallback;
import com.tellarel.lib.zxing.ViewfinderView;
import com.gyf.immersionbar.ImmersionBar;
import com.welvotec.lib.api.OrderApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.log.L;
import com.welvotec.shop.R;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.coupon.dialog.WriteOffDialog;

public class MyCaptureActivity extends AbsActivity implements OnCaptureCallback {
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private View ivTorch;
    private CaptureHelper mCaptureHelper;
    private MediaPlayer mMediaPlayer;

    //从当前界面跳转至扫码界面
    public static void forward(Activity activity) {
        // Started for a result with request code 1, using a custom enter and exit animation on the
        // caller.
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.in, R.anim.out);
        ActivityCompat.startActivityForResult(activity, new Intent(activity, MyCaptureActivity.class), 1, compat.toBundle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_activity;
    }

    @Override
    protected void main() {
        super.main();
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        initUI();
        mMediaPlayer = MediaPlayer.create(this, R.raw.qr);
     }

    /**
     * 初始化View
     */
    private void initUI() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);
        ivTorch = findViewById(R.id.ivFlash);
        // The torch button starts hidden, though it is still handed to the helper.
        ivTorch.setVisibility(View.INVISIBLE);

        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, ivTorch);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        // Continuous scanning is off, so after one result decoding resumes when
        // restartPreviewAndDecode is called, as the dialog's action does.
        mCaptureHelper
                .vibrate(true)
                .fullScreenScan(true)//全屏扫码
                .supportVerticalCode(true)//支持扫垂直条码
                .supportLuminanceInvert(true)//支持识别反色码（黑白反色的二维码）
                .continuousScan(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mCaptureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onResultCallback(final String result) {
        L.e("Scanner", "扫描结果 >> " + result);
        // The sound plays for every result, empty ones included, before any check.
        mMediaPlayer.start();
        if(!TextUtils.isEmpty(result)){
            if (result.startsWith("stars://app.shop.com/code?")) {
                Uri uri = Uri.parse(result);
                // For a result ending in code?orderId=42 this yields "42"; a missing parameter
                // gives null, which is passed to the dialog as is.
                String orderId = uri.getQueryParameter("orderId");
                WriteOffDialog mWriteOffDialog = new WriteOffDialog(orderId, new WriteOffDialog.ICodeCallback() {
                    @Override
                    public void action() {
                        if(mCaptureHelper!=null){
                            mCaptureHelper.restartPreviewAndDecode();
                        }
                    }
                });
                mWriteOffDialog.show(((AbsActivity)mContext).getSupportFragmentManager(),"MyDynamicDialog");
                // true is returned only on the dialog path; the direct write-off path and empty
                // results fall through to false.
                return true;
            }else{
                // The raw scanned text is used as the write-off code, and the server message is
                // shown on success.
                OrderApiRequest.writeOff(result, new CommonHttpCallback(mContext) {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        ToastUtil.show(msg);
                    }
                });
            }
        }
        return false;
    }


    /**
     * Only the ivLeft id is handled, closing the screen like the back key; other ids do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                onBackPressed();
                break;
        }
    }
}
