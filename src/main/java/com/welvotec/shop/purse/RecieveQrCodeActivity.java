/*
 * Shows the shop's receiving QR code and saves it as a picture on request. The shop name and code
 * URL come from the Intent extras when they are given; otherwise they come from the home request.
 * show() draws the code into mQrCode, and the long-press menu saves that same bitmap, so saving
 * works only after a successful show().
 */
package com.welvotec.shop.purse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.BitmapUtil;
import com.welvotec.lib.basic.StringUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.home.bean.HomeBean;
import com.welvotec.shop.purse.pop.PopMenu;

import java.io.File;

/**
 * The shop's receiving QR code: the code of the shop's payment URL, with the shop's name. A long
 * press offers to save the picture.
 */
public class RecieveQrCodeActivity extends AbsCommonActivity {

    /**
     * Extra keys; forwart writes them and main reads them back under the same names.
     */
    private static final String SHOP_NAME = "shopName";
    private static final String QR_CODE_URL = "qrCodeUrl";

    private ImageView mIvQrCode;
    /**
     * The last bitmap drawn by show(); it stays null until generation succeeds, and the save
     * handler checks this.
     */
    private Bitmap mQrCode;

    /**
     * Passes no name or URL, so main falls through to the home request.
     */
    public static void forwart() {
        forwart(null, null);
    }

    public static void forwart(String shopName, String qrCodeUrl) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, RecieveQrCodeActivity.class);
        intent.putExtra(SHOP_NAME, shopName);
        intent.putExtra(QR_CODE_URL, qrCodeUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void main() {
        super.main();
        setTitle("收款码");
        mIvQrCode = findViewById(R.id.iv_qr_code);
        // One menu is built per screen; the long press only shows it again.
        PopMenu popMenu = new PopMenu(this);
        popMenu.setClick(v -> {
            popMenu.dismissPop();
            // The return value of mkdirs is ignored; a folder that cannot be created shows up as a
            // failed save in the toast below.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // A generated name plus ".png" keeps each save from overwriting an earlier picture.
            File file = new File(dir, StringUtil.contact(StringUtil.generateFileName(), ".png"));
            // Checking for null first gives "保存失败" before any code exists, without calling
            // saveBitmap.
            ToastUtil.show(mQrCode != null && BitmapUtil.getInstance().saveBitmap(mQrCode, file) ? "已保存到相册" : "保存失败");
        });
        mIvQrCode.setOnLongClickListener(v -> {
            popMenu.showPop();
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        String url = getIntent().getStringExtra(QR_CODE_URL);
        // An empty or missing URL counts as absent and triggers the network lookup.
        if (!TextUtils.isEmpty(url)) {
            show(getIntent().getStringExtra(SHOP_NAME), url);
            // Returning here skips the home request when the caller already supplied the data.
            return;
        }
        // Opened without them: the shop's name and code URL come with the home data.
        AccountApiRequest.home(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                HomeBean.InfoBean bean = JSON.parseObject(info, HomeBean.class).getInfo();
                // A response without info draws nothing, so the name and code stay empty.
                if (bean != null) {
                    show(bean.getShopName(), bean.getQrCodeUrl());
                }
            }
        });
    }

    /**
     * Sets the name, encodes url into a 600×600 module matrix and copies it pixel by pixel into an
     * ARGB bitmap.
     */
    private void show(String shopName, String url) {
        ((TextView) findViewById(R.id.tv_shop_name)).setText(shopName);
        try {
            int size = 600;
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major index, e.g. x=3, y=2 lands at 2*600+3 = 1203; set modules become
                    // black and the rest white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            mQrCode = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            mIvQrCode.setImageBitmap(mQrCode);
        } catch (WriterException | IllegalArgumentException e) {
            ToastUtil.show("收款码生成失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_receive_qr_code;
    }
}
