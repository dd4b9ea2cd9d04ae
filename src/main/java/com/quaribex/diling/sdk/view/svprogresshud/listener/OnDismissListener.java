package com.quaribex.diling.sdk.view.svprogresshud.listener;

import com.quaribex.diling.sdk.view.svprogresshud.SVProgressHUD;

/**
 * 类描述：该SVProgressHUD被取消的时候触发
 */
public interface OnDismissListener {
	/**
	 * The dialog has been dismissed.
	 *
	 * @param svProgressHUD the dismissed HUD
	 */
	void onDismiss(SVProgressHUD svProgressHUD);
}
