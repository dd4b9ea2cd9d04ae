/*
 * Drives the signed-in app through Robolectric to check several screens against the backend: the
 * notice list and search, a notice poll with comments, push-to-talk dialling, the shop web page's
 * Back key, feedback, the About and user-manual screens, and the telecom service tiles. Most tests
 * start from tab, which signs in, waits for a current community, switches the main screen's tab
 * and waits for a view from its page. notices and openPoll build on tab to reach the notice list
 * and then the second notice's detail. Recycler rows are read by binding fresh view holders
 * through the adapter, so the checks do not depend on layout. Requests are checked in
 * backend.log(), and server failures are switched on with backend.failing.
 */
package com.talnelor.cloundintercome;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelor.cloundintercome.activity.AboutUsActivity;
import com.talnelor.cloundintercome.activity.FeedBackActivity;
import com.talnelor.cloundintercome.activity.MyCommunityActivity;
import com.talnelor.cloundintercome.activity.NotAvailableActivity;
import com.talnelor.cloundintercome.activity.NoticeActivity;
import com.talnelor.cloundintercome.activity.NoticeDetailsActivity;
import com.talnelor.cloundintercome.activity.PushToTalkActivity;
import com.talnelor.cloundintercome.activity.TelecommunicationServicesActivity;
import com.talnelor.cloundintercome.activity.UserManualActivity;
import com.talnelor.cloundintercome.activity.WebViewActivity;
import com.talnelor.cloundintercome.config.LocalConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1 to C4, E1, Y3 to Y6 and the screens behind the Home tiles. */
public class CommunityLifeTest extends BackendTest {

    /**
     * Clicks the tab only once the login manager holds a current community (waits up to 10 s),
     * then waits up to 5 s for the view waitFor to appear. It returns the main activity rather
     * than the tab's page, so callers look up the tab's views through main.
     */
    private Activity tab(int tab, int waitFor) {
        Activity main = signedIn();
        AppDriver.idleUntil(() -> com.talnelor.cloundintercome.manager.LoginUserManager.getInstance().getCurrentCommunity() != null, 10000);
        click(main, tab);
        AppDriver.idleUntil(() -> main.findViewById(waitFor) != null, 5000);
        return main;
    }

    /**
     * Creates a new holder of view type 0 for each adapter position, binds it and reads its
     * tv_notice_title text. A null adapter gives an empty list. Every row is read as view type 0,
     * so each one must have a tv_notice_title view.
     */
    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
            rows.getAdapter().bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_notice_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Opens the notice list from the tab whose page holds tv_notice and fails unless the next
     * started activity is NoticeActivity.
     */
    private Activity notices() {
        Activity main = tab(R.id.radiobutton2, R.id.tv_notice);
        click(main, R.id.tv_notice);
        Activity notices = AppDriver.next(main, 5000);
        assertEquals(NoticeActivity.class, notices.getClass());
        return notices;
    }

    /** Titles arrive Base64-encoded and show decoded; the search sends its text the same way. */
    @Test
    public void noticesListAndSearchByTitle() {
        Activity notices = notices();
        RecyclerView rows = notices.findViewById(R.id.rv_notice);
        // Three notices must arrive before any search, and the first one's title must already show
        // decoded.
        AppDriver.idleUntil(() -> titles(rows).size() == 3, 5000);
        assertEquals("元旦活动报名", titles(rows).get(0));
        // A matching search narrows the list to one row. A search with no match shows a toast and
        // empties the list, so the last check reads zero rows.
        type(notices, R.id.et_search, "充电桩");
        click(notices, R.id.iv_search);
        AppDriver.idleUntil(() -> titles(rows).size() == 1, 5000);
        assertEquals("关于增设充电桩的意见征集", titles(rows).get(0));
        type(notices, R.id.et_search, "不存在的标题");
        click(notices, R.id.iv_search);
        expectToast("没有新数据了");
        assertEquals(0, titles(rows).size());
    }

    /**
     * Needs all three rows first, then clicks the item view of a freshly bound holder for position
     * 1, the second notice, which the poll tests expect to be the poll.
     */
    private Activity openPoll(Activity notices) {
        RecyclerView rows = notices.findViewById(R.id.rv_notice);
        AppDriver.idleUntil(() -> titles(rows).size() == 3, 5000);
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        Activity detail = AppDriver.next(notices, 5000);
        assertEquals(NoticeDetailsActivity.class, detail.getClass());
        return detail;
    }

    private Activity pollDetail(Activity notices) {
        Activity detail = openPoll(notices);
        // The agree button shows its expected label only once the detail has loaded, so this wait
        // marks the detail as ready for clicks.
        AppDriver.idleUntil(() -> "同意".equals(((TextView) detail.findViewById(R.id.tv_agree)).getText().toString()), 5000);
        return detail;
    }

    /** One vote per user: it is kept by the server and shows when the notice opens again. */
    @Test
    public void pollVoteAndComment() {
        Activity notices = notices();
        Activity detail = pollDetail(notices);
        assertEquals("关于增设充电桩的意见征集", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // Agreeing asks for confirmation first. Once confirmed, the agree button is selected and
        // any second, different vote is refused with a toast.
        click(detail, R.id.tv_agree);
        confirmDialog("确定提交该选项吗？");
        AppDriver.idleUntil(() -> detail.findViewById(R.id.tv_agree).isSelected(), 5000);
        click(detail, R.id.tv_disagree);
        expectToast("不可多次发表意见");
        // An empty comment is refused by toast. The typed comment succeeds and must show up in the
        // log as a request to /app/submitComment.
        click(detail, R.id.bt_submit);
        expectToast("评论内容不能为空");
        type(detail, R.id.et_leave_message, "支持，尽快安装");
        click(detail, R.id.bt_submit);
        expectToast("评论成功");
        assertTrue(backend.log().toString().contains("/app/submitComment"));
        // Opening the same notice again from the list, which is still open, must show the vote the
        // server kept: agree selected, disagree not.
        Activity again = pollDetail(notices);
        AppDriver.idleUntil(() -> again.findViewById(R.id.tv_agree).isSelected(), 5000);
        assertTrue(!again.findViewById(R.id.tv_disagree).isSelected());
    }

    @Test
    public void pushToTalkDialsTheNumber() {
        Activity main = tab(R.id.radiobutton2, R.id.tv_push_to_talk);
        click(main, R.id.tv_push_to_talk);
        Activity talk = AppDriver.next(main, 5000);
        assertEquals(PushToTalkActivity.class, talk.getClass());
        ListView list = talk.findViewById(R.id.lv_push_to_talk);
        // The list must hold two entries, and row 1 starts with its detail part hidden.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ll_ptt_detail).getVisibility());
        // Clicking the name expands the row. The check asks the adapter for a fresh view at
        // position 1, so the expanded state has to be kept in the adapter, not only in the old row
        // view.
        row.findViewById(R.id.tv_ptt_name).performClick();
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.ll_ptt_detail).getVisibility());
        // The call button opens a popup showing the number. Clicking the number starts an
        // ACTION_DIAL intent whose data is that number as a tel: URI.
        row.findViewById(R.id.tv_ptt_call).performClick();
        TextView number = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_phone_number);
        assertEquals("01088886677", number.getText().toString());
        number.performClick();
        Intent dial = shadowOf(talk).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01088886677", dial.getDataString());
    }

    /** Until the detail has loaded, the poll and comment buttons do nothing. */
    @Test
    public void noticeButtonsWaitForTheDetail() {
        // With noticeDetail failing, the detail never loads. After a 300 ms settle, neither the
        // typed comment nor the agree click may have produced a submitComment request.
        backend.failing("app/noticeDetail", true);
        Activity detail = openPoll(notices());
        AppDriver.idleUntil(() -> backend.log().toString().contains("/app/noticeDetail"), 5000);
        type(detail, R.id.et_leave_message, "支持");
        click(detail, R.id.bt_submit);
        click(detail, R.id.tv_agree);
        AppDriver.settle(300);
        assertFalse(backend.log().toString().contains("/app/submitComment"));
    }

    /** The announcements image opens the notices; tiles without a screen say it is not available. */
    @Test
    public void announcementsAndOtherCommunityTiles() {
        // Waits for tv_delivery_notice so the tab's page is shown. The announcements image must
        // open NoticeActivity, and the delivery tile must open NotAvailableActivity.
        Activity main = tab(R.id.radiobutton2, R.id.tv_delivery_notice);
        click(main, R.id.iv_announcements);
        assertEquals(NoticeActivity.class, AppDriver.next(main, 5000).getClass());
        click(main, R.id.tv_delivery_notice);
        assertEquals(NotAvailableActivity.class, AppDriver.next(main, 5000).getClass());
    }

    @Test
    public void shopGoesBackWithinItsPage() {
        // The shop tab's web view must first load LocalConstants.onlineShoppingMallUrl.
        Activity main = tab(R.id.radiobutton4, R.id.web_view);
        WebView web = main.findViewById(R.id.web_view);
        assertEquals(LocalConstants.onlineShoppingMallUrl, shadowOf(web).getLastLoadedUrl());
        // Pushes two history entries so the web view can go back once. The first Back key calls
        // goBack; the second finds no history left, so the goBack count stays 1 and the activity
        // is not finishing.
        shadowOf(web).pushEntryToHistory(LocalConstants.onlineShoppingMallUrl);
        shadowOf(web).pushEntryToHistory("http://mall.shop.example/vshop/00000000/item/1");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!main.isFinishing());
        // Keys other than Back are not consumed, so onKeyDown returns false for volume up.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void feedbackNeedsContent() {
        // Empty content is refused by toast. Once content, phone and email are filled, the submit
        // succeeds and the log holds the feedback under PHONE.
        Activity main = tab(R.id.radiobutton5, R.id.rl_feed_back);
        click(main, R.id.rl_feed_back);
        Activity feedback = AppDriver.next(main, 5000);
        assertEquals(FeedBackActivity.class, feedback.getClass());
        click(feedback, R.id.bt_submit);
        expectToast("意见内容不能为空");
        type(feedback, R.id.et_content_feedback, "电梯经常停运");
        type(feedback, R.id.et_phone, PHONE);
        type(feedback, R.id.et_email, "zhang@mail.example");
        click(feedback, R.id.bt_submit);
        expectToast("提交成功");
        assertTrue(backend.log().contains("feedback from " + PHONE + ": 电梯经常停运"));
    }

    @Test
    public void myTabScreens() {
        // Each row opens its screen from main. The About screen shows the version text, the
        // user-manual pager has 5 pages, and its skip button finishes the manual.
        Activity main = tab(R.id.radiobutton5, R.id.rl_about_us);
        click(main, R.id.rl_my_community);
        assertEquals(MyCommunityActivity.class, AppDriver.next(main, 5000).getClass());
        click(main, R.id.rl_about_us);
        Activity about = AppDriver.next(main, 5000);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("软件版本号：V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(main, R.id.rl_user_manual);
        Activity manual = AppDriver.next(main, 5000);
        assertEquals(UserManualActivity.class, manual.getClass());
        ViewPager pages = manual.findViewById(R.id.vp_user_manual);
        assertEquals(5, pages.getAdapter().getCount());
        click(manual, R.id.iv_skip);
        assertTrue(manual.isFinishing());
    }

    @Test
    public void telecomServicesOpenTheirPages() {
        Activity screen = AppDriver.start(TelecommunicationServicesActivity.class);
        click(screen, R.id.tv_new_card);
        Intent newCard = AppDriver.nextIntent(screen, 5000);
        assertEquals(NotAvailableActivity.class.getName(), newCard.getComponent().getClassName());
        click(screen, R.id.tv_broadband_service);
        Activity page = AppDriver.next(screen, 5000);
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("宽带服务", ((TextView) page.findViewById(R.id.title_center_text)).getText().toString());
        assertEquals("http://boss.portal.example:5819/boss/ad/ad.jsp?type=wlan", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(screen, R.id.tv_recharge);
        assertTrue(AppDriver.nextIntent(screen, 5000).getStringExtra("url").startsWith("https://"));
    }
}
