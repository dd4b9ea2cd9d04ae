/*
 * Maps a HUD gravity to the anim resource used when the HUD shows or hides: slide for top and
 * bottom, fade for center.
 */
package com.quaribex.diling.sdk.view.svprogresshud;

import android.view.Gravity;

import com.quaribex.diling.sdk.R;

/**
 * 类描述：加载动画启动器
 */
public class SVProgressHUDAnimateUtil {

	private static final int INVALID = -1;

	static int getAnimationResource(int gravity, boolean isInAnimation) {
		int animationResource;
		switch (gravity) {
			case Gravity.TOP:
				animationResource = isInAnimation ? R.anim.svslide_in_top : R.anim.svslide_out_top;
				break;
			case Gravity.CENTER:
				animationResource = isInAnimation ? R.anim.svfade_in_center : R.anim.svfade_out_center;
				break;
			case Gravity.BOTTOM:
				animationResource = isInAnimation ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
				break;
			default:
				// Combined flags such as TOP|CENTER_HORIZONTAL match no case and fall here, so -1
				// is returned instead of a resource id.
				animationResource = INVALID;
				break;
		}
		return animationResource;
	}
}
