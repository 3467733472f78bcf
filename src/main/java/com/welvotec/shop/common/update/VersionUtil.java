package com.welvotec.shop.common.update;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.welvotec.lib.basic.AppUtils;
import com.welvotec.shop.common.update.bean.UpdateBean;
import com.welvotec.lib.view.dialog.UpdateDialog;

/**
 * Shows the update dialog for a newer version; confirming opens the download address.
 */
public class VersionUtil {

    public static void showDialog(Context context, UpdateBean bean) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setIsForce(bean.getIsForce());
        dialog.setActionListener((ctx, d) -> {
            AppUtils.updateApk(bean.getDownloadUrl(), bean.getIsForce());
            // A forced update keeps the dialog up until the new version replaces this one.
            if (!bean.getIsForce()) {
                d.dismiss();
            }
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "UpdateDialog");
    }
}
