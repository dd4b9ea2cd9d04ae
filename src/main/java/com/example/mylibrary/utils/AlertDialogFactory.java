/*
 * Builds and immediately shows AlertDialogs with a message and an optional title, wired to two
 * buttons or one that report to a caller callback. Both overloads share builder and return the
 * dialog already on screen.
 */
package com.example.mylibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialogs. An empty title shows no title.
 */
public class AlertDialogFactory {

    /**
     * The negative button calls onCancelBtn and the positive one calls onSureBtn; AlertDialog
     * buttons dismiss the dialog by default after either click.
     */
    public static AlertDialog creatAlertDialog(Context context, String title, String msg, final DialogChoiceCallback callback) {
        return builder(context, title, msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelBtn();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSureBtn();
                    }
                }).show();
    }

    /**
     * There is only a positive button, so with cancelling disabled the user can close the dialog
     * only by tapping it.
     */
    public static AlertDialog creatAlertDialog(Context context, String title, String msg, final DialogSureCallback callback) {
        return builder(context, title, msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.sure();
                    }
                }).show();
    }

    private static AlertDialog.Builder builder(Context context, String title, String msg) {
        // Not cancelable, so the Back key and taps outside the dialog do not close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setCancelable(false);
        // A null title counts as empty too, through StringUtil.isEmpty.
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }
}
