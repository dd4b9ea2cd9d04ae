/* Stand-in for the NetEase NIM SDK (not served by a registry): connects to nothing, lets the app run. */
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

/**
 * No push service is reached here.
 */
public class NIMPushClient {
    public static void registerMiPush(Context context, String certificate, String appId, String appKey) {
    }

    public static void registerHWPush(Context context, String certificate) {
    }
}
