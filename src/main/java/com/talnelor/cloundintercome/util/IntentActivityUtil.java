/*
 * Static launchers for the app's screens. Every launch goes through the private start(Context,
 * Intent), which adds FLAG_ACTIVITY_NEW_TASK, so any Context, not only an Activity, can call
 * these. Methods that pass data put it under fixed extra keys: IntentKey.communityJson,
 * "noticeEntity", "title", "url" and "recordId". The target screens must read the same keys and
 * types.
 */
package com.talnelor.cloundintercome.util;

import android.content.Context;
import android.content.Intent;

import com.talnelor.cloundintercome.activity.AboutUsActivity;
import com.talnelor.cloundintercome.activity.BindCommunityOneActivity;
import com.talnelor.cloundintercome.activity.CallHistoryActivity;
import com.talnelor.cloundintercome.activity.DisablePasswordRecordActivity;
import com.talnelor.cloundintercome.activity.FeedBackActivity;
import com.talnelor.cloundintercome.activity.IntelligentHouseholdActivity;
import com.talnelor.cloundintercome.activity.LoginActivity;
import com.talnelor.cloundintercome.activity.MainActivity;
import com.talnelor.cloundintercome.activity.ModifyPasswordActivity;
import com.talnelor.cloundintercome.activity.MyCommunityActivity;
import com.talnelor.cloundintercome.activity.NotAvailableActivity;
import com.talnelor.cloundintercome.activity.NoticeActivity;
import com.talnelor.cloundintercome.activity.NoticeDetailsActivity;
import com.talnelor.cloundintercome.activity.OpenDoorHistoryActivity;
import com.talnelor.cloundintercome.activity.OpenDoorHistoryDetailsActivity;
import com.talnelor.cloundintercome.activity.PushToTalkActivity;
import com.talnelor.cloundintercome.activity.TelecommunicationServicesActivity;
import com.talnelor.cloundintercome.activity.UserManualActivity;
import com.talnelor.cloundintercome.activity.WebViewActivity;
import com.talnelor.cloundintercome.config.IntentKey;
import com.talnelor.cloundintercome.entity.response.NoticeEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;

/**
 * Opens the app's screens with the extras they read.
 */
public class IntentActivityUtil {

    /**
     * Convenience overload for screens that take no extras.
     */
    private static void start(Context context, Class<?> activity) {
        start(context, new Intent(context, activity));
    }

    private static void start(Context context, Intent intent) {
        // Without NEW_TASK, startActivity from a non-Activity context such as a Service or the
        // Application throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The session ends here: the user is signed out and the screens above login are closed.
     */
    public static void startLoginActivity(Context context) {
        // Signs the user out before the login screen opens, so the new screen starts without a
        // user.
        LoginUserManager.getInstance().loginOut(context);
        // CLEAR_TASK takes effect only together with NEW_TASK, which start adds. Together they
        // empty the existing task, so Back from login does not return to the screens that were
        // open before.
        start(context, new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void startMainActivity(Context context) {
        start(context, MainActivity.class);
    }

    public static void startBindCommunityOneActivity(Context context, String communityJson) {
        // The community data travels as a JSON string under IntentKey.communityJson, not as an
        // object.
        start(context, new Intent(context, BindCommunityOneActivity.class).putExtra(IntentKey.communityJson, communityJson));
    }

    public static void startMyCommunityActivity(Context context) {
        start(context, MyCommunityActivity.class);
    }

    public static void startNoticeActivity(Context context) {
        start(context, NoticeActivity.class);
    }

    public static void startNoticeDetailsActivity(Context context, NoticeEntity noticeEntity) {
        // Works because NoticeEntity is Serializable; the screen must read the extra back with the
        // same "noticeEntity" key.
        start(context, new Intent(context, NoticeDetailsActivity.class).putExtra("noticeEntity", noticeEntity));
    }

    public static void startPushToTalkActivity(Context context) {
        start(context, PushToTalkActivity.class);
    }

    public static void startNotAvailableActivity(Context context) {
        start(context, NotAvailableActivity.class);
    }

    /** The page is not available yet, so its title and address are not handed on. */
    public static void startNotAvailableActivityNew(Context context, String title, String url) {
        // Ignores title and url and opens the same screen as startNotAvailableActivity.
        startNotAvailableActivity(context);
    }

    public static void startWebViewActivity(Context context, String title, String url) {
        // Both values go under the literal keys "title" and "url"; null values are put as they
        // are.
        start(context, new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    public static void startIntelligentHouseholdActivity(Context context) {
        start(context, IntelligentHouseholdActivity.class);
    }

    public static void startTelecommunicationServicesActivity(Context context) {
        start(context, TelecommunicationServicesActivity.class);
    }

    public static void startCallHistoryActivity(Context context) {
        start(context, CallHistoryActivity.class);
    }

    public static void startOpenDoorHistoryActivity(Context context) {
        start(context, OpenDoorHistoryActivity.class);
    }

    public static void startDisablePasswordRecordActivity(Context context) {
        start(context, DisablePasswordRecordActivity.class);
    }

    public static void startOpenDoorHistoryInfoActivity(Context context, int recordId) {
        // Passed as an int extra, so the receiver must read it with an int getter under
        // "recordId".
        start(context, new Intent(context, OpenDoorHistoryDetailsActivity.class).putExtra("recordId", recordId));
    }

    public static void startModifyPasswordActivity(Context context) {
        start(context, ModifyPasswordActivity.class);
    }

    public static void startAboutUsActivity(Context context) {
        start(context, AboutUsActivity.class);
    }

    public static void startFeedBackActivity(Context context) {
        start(context, FeedBackActivity.class);
    }

    public static void startUserManualActivity(Context context) {
        start(context, UserManualActivity.class);
    }
}
