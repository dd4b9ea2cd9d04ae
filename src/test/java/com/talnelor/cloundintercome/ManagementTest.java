/*
 * Tests the Management tab: key priority order and transfer, the emergency and one-time passwords
 * with DisablePasswordService ending a password, the record screens for passwords, calls and door
 * openings with paging and filters, and switching rooms. management() signs in, waits for a
 * current community, opens the radiobutton3 tab and waits until the key list shows three rows. The
 * tests that need the tab start from it. Paged lists are moved with scrollToEnd, and
 * failedPageComesOnTheNextScroll checks that a page whose first load failed is asked for again.
 * Row counts go through count, which treats a missing adapter as zero rows.
 */
package com.talnelor.cloundintercome;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelor.cloundintercome.activity.CallHistoryActivity;
import com.talnelor.cloundintercome.activity.DisablePasswordRecordActivity;
import com.talnelor.cloundintercome.activity.MageBrowActivity;
import com.talnelor.cloundintercome.activity.MyCommunityActivity;
import com.talnelor.cloundintercome.activity.OpenDoorHistoryActivity;
import com.talnelor.cloundintercome.activity.OpenDoorHistoryDetailsActivity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.service.DisablePasswordService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1 to G6: the Management tab and its record screens. */
public class ManagementTest extends BackendTest {

    private Activity management() {
        Activity main = signedIn();
        AppDriver.idleUntil(() -> LoginUserManager.getInstance().getCurrentCommunity() != null, 10000);
        click(main, R.id.radiobutton3);
        AppDriver.idleUntil(() -> main.findViewById(R.id.lv_manager_key) != null
                && ((ListView) main.findViewById(R.id.lv_manager_key)).getCount() == 3, 10000);
        return main;
    }

    /**
     * Asks the adapter for a fresh view at each position and reads its name, so the order returned
     * is the adapter's data order.
     */
    private static List<String> keyOrder(Activity main) {
        ListView list = main.findViewById(R.id.lv_manager_key);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void keyOrderAndHolder() {
        Activity main = management();
        ListView list = main.findViewById(R.id.lv_manager_key);
        assertEquals(java.util.Arrays.asList("张三", "李四", "王五"), keyOrder(main));
        // Pressing iv_down on row 1 moves that name one place down. The transfer control then
        // shows; picking member 2 and confirming hides it again.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_down).performClick();
        AppDriver.idleUntil(() -> keyOrder(main).equals(java.util.Arrays.asList("张三", "王五", "李四")), 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_permission_transfer).getVisibility());
        click(main, R.id.tv_permission_transfer);
        ListView members = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popuListView);
        members.performItemClick(null, 2, 2);
        confirmDialog("是否修改优先接听顺序权限？");
        AppDriver.idleUntil(() -> main.findViewById(R.id.tv_permission_transfer).getVisibility() == View.GONE, 5000);
    }

    /** A one-time password lasts 5 minutes: asking again meanwhile tells the time left; its end resets the label. */
    @Test
    public void oneTimePasswordLastsFiveMinutes() {
        Activity main = management();
        // Opening the password page must show the emergency password from the backend and the
        // initial generate label.
        click(main, R.id.cb_manager_password);
        TextView generate = main.findViewById(R.id.tv_check_generate);
        AppDriver.idleUntil(() -> "紧急密码：886622".equals(((TextView) main.findViewById(R.id.tv_emergency_password)).getText().toString()), 5000);
        assertEquals("生成密码", generate.getText().toString());
        // Generating replaces the label with six digits, and the validity text mentions 5 minutes.
        click(main, R.id.tv_check_generate);
        AppDriver.idleUntil(() -> generate.getText().toString().matches("\\d{6}"), 5000);
        assertTrue(((TextView) main.findViewById(R.id.tv_valid_time)).getText().toString().contains("5分钟"));
        Intent service;
        // Drains the started services until DisablePasswordService, whose intent carries the
        // startDate extra used below.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(DisablePasswordService.class.getName()));
        AppDriver.idleUntil(() -> true, 0);
        // Asking again within the period is refused by a toast that tells the time left.
        click(main, R.id.tv_check_generate);
        AppDriver.idleUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).endsWith("后可再次生成一次性密码"), 5000);
        Date issued = (Date) service.getSerializableExtra("startDate");
        // Restarting the service with startDate moved back 5*60*1000 = 300000 ms makes the
        // password count as expired, and the label returns to its initial text.
        Intent expired = new Intent(service).putExtra("startDate", new Date(issued.getTime() - 5 * 60 * 1000));
        Robolectric.buildService(DisablePasswordService.class, expired).create().startCommand(0, 1);
        AppDriver.idleUntil(() -> "生成密码".equals(generate.getText().toString()), 5000);

        // After that expiry, the record screen lists exactly one entry.
        Activity record = AppDriver.start(DisablePasswordRecordActivity.class);
        RecyclerView rows = record.findViewById(R.id.rv_disable_password_record);
        AppDriver.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 5000);
    }

    @Test
    public void passwordRecordStartsEmpty() {
        management();
        Activity record = AppDriver.start(DisablePasswordRecordActivity.class);
        // Once the record request is logged, the extra idle call gives its answer time to arrive.
        // The list must then have no adapter or no rows.
        AppDriver.idleUntil(() -> backend.log().toString().contains("/app/disposablePasswordRecord"), 5000);
        AppDriver.idleUntil(() -> true, 200);
        RecyclerView rows = record.findViewById(R.id.rv_disable_password_record);
        assertTrue(rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0);
    }

    private static int count(RecyclerView rows) {
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** Scrolls to the end of the list and stops there, which asks for the next page. */
    private static void scrollToEnd(RecyclerView rows) {
        // Scrolls toward the last row, then idles the main looper 20 times for 100 ms, 2 s in all,
        // so the scroll runs. stopScroll then ends it, which is the stop that asks for the next
        // page.
        rows.smoothScrollToPosition(count(rows) - 1);
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        rows.stopScroll();
    }

    /** A next page that fails to load is asked for again on the next scroll: 15 rows, then all 17. */
    private void failedPageComesOnTheNextScroll(RecyclerView rows, String path) {
        backend.failing(path, true);
        // Keeps the log size from before the scroll, so only requests made afterwards are searched
        // for the failing path.
        int asked = backend.log().size();
        scrollToEnd(rows);
        AppDriver.idleUntil(() -> backend.log().subList(asked, backend.log().size()).toString().contains(path), 5000);
        AppDriver.settle(300);
        backend.failing(path, false);
        // Scrolling back to the top and down again makes a second end-of-list scroll. With the
        // failure now off, that page loads and the count goes from 15 to 17.
        rows.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        scrollToEnd(rows);
        AppDriver.idleUntil(() -> count(rows) == 17, 5000);
    }

    @Test
    public void callHistoryFiltersAndPages() {
        management();
        Activity calls = AppDriver.start(CallHistoryActivity.class);
        RecyclerView rows = calls.findViewById(R.id.rv_call_history);
        AppDriver.idleUntil(() -> count(rows) == 15, 5000);
        failedPageComesOnTheNextScroll(rows, "app/callHistory");
        // Each filter reloads the list, giving 7 received and 10 unanswered rows.
        click(calls, R.id.rb_received);
        AppDriver.idleUntil(() -> count(rows) == 7, 5000);
        click(calls, R.id.rb_not_answer);
        AppDriver.idleUntil(() -> count(rows) == 10, 5000);
    }

    @Test
    public void doorHistoryFiltersAndShowsDetails() {
        Activity main = management();
        click(main, R.id.cb_manager_data);
        click(main, R.id.rl_open_door_history);
        Activity doors = AppDriver.next(main, 5000);
        assertEquals(OpenDoorHistoryActivity.class, doors.getClass());
        RecyclerView rows = doors.findViewById(R.id.rv_open_door_history);
        AppDriver.idleUntil(() -> count(rows) == 15, 5000);
        failedPageComesOnTheNextScroll(rows, "app/openDoorHistory");
        click(doors, R.id.rb_password);
        AppDriver.idleUntil(() -> count(rows) == 7, 5000);
        // Measures and lays out the list at 480 x 800 so it has child views. Clicking row 0 opens
        // the detail for that record.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        Activity detail = AppDriver.next(doors, 5000);
        assertEquals(OpenDoorHistoryDetailsActivity.class, detail.getClass());
        TextView type = detail.findViewById(R.id.tv_call_type);
        AppDriver.idleUntil(() -> type.getText().length() > 0, 5000);
        assertEquals("开门方式：紧急密码开门", type.getText().toString());
        assertEquals("门禁名称：东门", ((TextView) detail.findViewById(R.id.tv_door_type)).getText().toString());
        assertEquals("相关人员：访客", ((TextView) detail.findViewById(R.id.tv_relevant_person)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_date)).getText().toString().startsWith("开门时间：12月16日"));
        // Clicking the screenshot yields an intent to MageBrowActivity.
        click(detail, R.id.iv_screenshot);
        Intent image = AppDriver.nextIntent(detail, 5000);
        assertEquals(MageBrowActivity.class.getName(), image.getComponent().getClassName());
    }

    @Test
    public void switchCommunityAndManageCommunities() {
        Activity main = management();
        // Picking room 0 changes the location name and reloads the key list to that room's single
        // holder. tv_manager_community then opens MyCommunityActivity.
        click(main, R.id.ll_select_location);
        ListView rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popuListView);
        rooms.performItemClick(null, 0, 0);
        AppDriver.idleUntil(() -> "A座801".equals(((TextView) main.findViewById(R.id.tv_location_name)).getText().toString()), 5000);
        AppDriver.idleUntil(() -> keyOrder(main).equals(java.util.Collections.singletonList("张三")), 5000);
        click(main, R.id.tv_manager_community);
        assertEquals(MyCommunityActivity.class, AppDriver.next(main, 5000).getClass());
    }
}
