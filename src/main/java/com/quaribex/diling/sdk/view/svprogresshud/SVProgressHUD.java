/*
 * SVProgressHUD wraps one Dialog holding a progress bar above a line of text, and reuses it for
 * every show call. Every public show method funnels into the private show. That method chooses
 * between a spinning bar and a text-only message, and sets cancelability from the mask type. It
 * also replays the entry animation each time.
 */
package com.quaribex.diling.sdk.view.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 类描述：加载、提示和进度浮层
 */
public class SVProgressHUD {
    private final Dialog dialog;
    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView textView;

    public enum SVProgressHUDMaskType {
        /**
         * Only GradientCancel changes behaviour in this class: it makes the dialog cancelable by
         * back press and outside touch. None and Black keep it modal.
         */
        None, Black, GradientCancel
    }

    public SVProgressHUD(Context context) {
        dialog = new Dialog(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(40, 40, 40, 40);
        content.setBackgroundColor(Color.argb(200, 0, 0, 0));
        // The horizontal style with a max of 100 lets callers drive percentage progress through
        // getProgressBar.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        content.addView(progressBar);
        content.addView(textView);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves the semi-transparent content panel as the
            // only visible backdrop.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show() {
        // An empty status hides the text line, leaving just the indeterminate bar.
        showWithStatus("");
    }

    public void showWithMaskType(SVProgressHUDMaskType maskType) {
        show(null, maskType, true);
    }

    public void showWithStatus(String status) {
        show(status, SVProgressHUDMaskType.Black, true);
    }

    public void showInfoWithStatus(String status, SVProgressHUDMaskType maskType) {
        // Info, success and error all show text with no bar; here they differ only in name.
        show(status, maskType, false);
    }

    public void showSuccessWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, maskType, false);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, maskType, false);
    }

    private void show(String status, SVProgressHUDMaskType maskType, boolean progress) {
        progressBar.setIndeterminate(progress);
        progressBar.setVisibility(progress ? android.view.View.VISIBLE : android.view.View.GONE);
        setText(status);
        boolean cancel = maskType == SVProgressHUDMaskType.GradientCancel;
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        dialog.show();
        // The animation restarts on every call, even if the dialog was already showing.
        content.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(), SVProgressHUDAnimateUtil.getAnimationResource(Gravity.CENTER, true)));
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setText(String text) {
        textView.setText(text);
        // Null or empty text hides the view, so a HUD without a message keeps no blank line.
        textView.setVisibility(text == null || text.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
