package com.welvotec.lib.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the app's plain dialogs: loading, confirm, information and a list of string resources.
 */
public class DialogUitl {

    /**
     * Not shown yet; the caller shows and dismisses it.
     */
    public static Dialog loadingDialog(Context context, String text) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, context.getString(R.string.view_loading));
    }

    public static Dialog loadingDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = loadingDialog(context);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /**
     * Confirm dialog: confirming closes it and hands the content to the callback.
     */
    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(R.string.view_cancel, null)
                .setPositiveButton(R.string.view_confirm, (dialog, which) -> callback.onConfirmClick((Dialog) dialog, content))
                .show();
    }

    public static void showSimpleDialog(Context context, String title, String content) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.view_confirm, null)
                .show();
    }

    /**
     * Lists the strings; the chosen one comes back with its resource id as the tag.
     */
    public static void showStringArrayDialog(Context context, Integer[] stringIds, StringArrayDialogCallback callback) {
        String[] texts = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++) {
            texts[i] = context.getString(stringIds[i]);
        }
        new AlertDialog.Builder(context)
                .setItems(texts, (dialog, which) -> callback.onItemClick(texts[which], stringIds[which]))
                .setNegativeButton(R.string.view_cancel, null)
                .show();
    }

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }
}
