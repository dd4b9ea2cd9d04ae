/*
 * Tests the main shell and the Home tab: choosing the current community at sign-in, the location
 * service and its permissions, tab switching, community switching with contact reloads, feature
 * tiles, audio and video calls through AVChatManager, and QR-code scanning. home() is the common
 * starting point: it signs in and waits until the title shows the first community and
 * HomeFragment's three contact-list flags are all true. Later clicks on the contact buttons
 * therefore see loaded lists. Popups are read from Robolectric's latest popup window and chosen
 * with pick. qrFrame builds the camera frame that the scan test feeds to the capture screen.
 */
package com.talnelor.cloundintercome;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mylibrary.utils.SpUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.talnelor.cloundintercome.activity.BindCommunityOneActivity;
import com.talnelor.cloundintercome.activity.IntelligentHouseholdActivity;
import com.talnelor.cloundintercome.activity.NotAvailableActivity;
import com.talnelor.cloundintercome.activity.PushToTalkActivity;
import com.talnelor.cloundintercome.activity.TelecommunicationServicesActivity;
import com.talnelor.cloundintercome.avchatlib.activity.AVChatActivity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1, M1, M2 and H1 to H4: the main shell, the Home tab and calls. */
public class HomeTest extends BackendTest {

    private static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.title_center_text)).getText().toString();
    }

    /** Signed in, with the community list and the contact lists loaded. */
    private Activity home() {
        Activity main = signedIn();
        AppDriver.idleUntil(() -> "幸福小区".equals(title(main)) && contactsAnswered(main), 10000);
        return main;
    }

    /** The home page has taken in the answers of its three contact lists. */
    private static boolean contactsAnswered(Activity main) {
        // Takes the first HomeFragment among the support fragments and reads its three flags by
        // reflection, using the field names exactly as HomeFragment declares them. With no
        // HomeFragment present it returns false, so home() keeps waiting until its timeout.
        for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page instanceof com.talnelor.cloundintercome.fragment.HomeFragment) {
                return ReflectionHelpers.<Boolean>getField(page, "refershAdminList") && ReflectionHelpers.<Boolean>getField(page, "refershGuardList")
                        && ReflectionHelpers.<Boolean>getField(page, "refershViewList");
            }
        }
        return false;
    }

    private static PopupWindow popup() {
        AppDriver.idleUntil(() -> true, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(PopupWindow popup, int position) {
        ListView list = popup.getContentView().findViewById(R.id.popuListView);
        // populateItems makes the shadow list create its child views so that getChildAt(position)
        // returns a row. performItemClick then passes that row, with position used as both the
        // position and the id.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void communityListPicksTheFirstAndSignsIntoNim() {
        // Grants location and storage up front so signing in can start the location service. The
        // loop drains the started services until it finds one whose class name ends with
        // LocationService, or runs out and gets null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home();
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !service.getComponent().getClassName().endsWith("LocationService"));
        assertNotNull(service);
        assertEquals("幸福小区", LoginUserManager.getInstance().getCurrentCommunity().getCommunityName());
        assertEquals(1, LoginUserManager.getInstance().getBindCommunityList().size());
        // Waits for the NIM AuthService account to reach the expected value, which shows the app
        // has logged into NIM after sign-in.
        AppDriver.idleUntil(() -> "u13800000001a".equals(NIMClient.getService(AuthService.class).getAccount()), 5000);
    }

    /** Storage granted but location denied: the location service stays stopped. */
    @Test
    public void locationServiceWaitsForLocationPermission() {
        Activity main = signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the result for request code 100 with both location permissions denied (-1) and
        // storage granted (0). No service started afterwards may be the location service.
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1, -1, 0});
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertFalse(service.getComponent().getClassName().endsWith("LocationService"));
        }
    }

    /** The saved current community wins when it is still bound. */
    @Test
    public void savedCurrentCommunityIsKept() {
        // The saved current community names areaId 2101. The title must show that community even
        // though the first bound entry is a different one.
        SpUtil.put(RuntimeEnvironment.getApplication(), "currentCommunity", "{\"areaId\":2101}");
        Activity main = signedIn();
        AppDriver.idleUntil(() -> "阳光花园".equals(title(main)), 10000);
        assertEquals("幸福小区", LoginUserManager.getInstance().getBindCommunityList().get(0).getCommunityName());
    }

    @Test
    public void userWithoutCommunityIsToldAndTabsAsk() {
        // Saved credentials for a second user make the launch sign in without input. That user has
        // no bound community, so a toast appears and both tabs ask for binding. With the camera
        // granted, confirming from radiobutton2 starts CaptureActivity, and radiobutton1 stays
        // checked.
        SpUtil.put(RuntimeEnvironment.getApplication(), "username", "13800000002");
        SpUtil.put(RuntimeEnvironment.getApplication(), "password", PASSWORD);
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        expectToast("暂无绑定社区");
        click(main, R.id.radiobutton3);
        confirmDialog("请先绑定社区");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.radiobutton2);
        confirmDialog("请先绑定社区");
        assertEquals(CaptureActivity.class.getName(), AppDriver.nextIntent(main, 5000).getComponent().getClassName());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.radiobutton1)).isChecked());
    }

    @Test
    public void tabsShowTheirPages() {
        // Each tab is clicked in turn, and the test waits for a view that only that tab's page
        // contains.
        Activity main = home();
        click(main, R.id.radiobutton2);
        AppDriver.idleUntil(() -> main.findViewById(R.id.tv_push_to_talk) != null, 5000);
        click(main, R.id.radiobutton3);
        AppDriver.idleUntil(() -> main.findViewById(R.id.cb_manager_key) != null, 5000);
        click(main, R.id.radiobutton4);
        AppDriver.idleUntil(() -> main.findViewById(R.id.web_view) != null, 5000);
        click(main, R.id.radiobutton5);
        AppDriver.idleUntil(() -> main.findViewById(R.id.bt_logout) != null, 5000);
    }

    @Test
    public void switchCommunityReloadsTitleAndContacts() {
        Activity main = home();
        // Clicking the title opens the community popup. Choosing position 0 must switch the title
        // to the other community.
        click(main, R.id.title_center_text);
        pick(popup(), 0);
        AppDriver.idleUntil(() -> "阳光花园".equals(title(main)), 5000);
        // The reload counts as finished once a request with appBindId 2 is logged and the latest
        // dialog, the switch's progress dialog, is no longer showing.
        AppDriver.idleUntil(() -> backend.log().toString().contains("\"appBindId\":2")
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000);
        // In the new community the guard list is empty and says so by toast. The admin popup holds
        // one row, and both its name text and its number text are checked.
        click(main, R.id.guard_TV);
        expectToast("暂无更多数据");
        click(main, R.id.admin_TV);
        PopupWindow calls = popup();
        ListView list = calls.getContentView().findViewById(R.id.popuListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("阳光物业", ((TextView) row.findViewById(R.id.textview)).getText().toString());
        assertEquals("管理处", ((TextView) row.findViewById(R.id.number)).getText().toString());
    }

    /** Contact lists that fail to load still end the switch's progress dialog. */
    @Test
    public void switchWithFailedContactListsEndsItsProgress() {
        Activity main = home();
        // Waits for the first load's dialog to close, so the final wait is about the dialog of the
        // switch alone.
        AppDriver.idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000);
        for (String list : new String[]{"app/adminList", "app/guardList", "app/viewList"}) {
            backend.failing(list, true);
        }
        click(main, R.id.title_center_text);
        pick(popup(), 0);
        AppDriver.idleUntil(() -> "阳光花园".equals(title(main)), 5000);
        // Waits for the viewList request with the new bind id to be logged before checking the
        // dialog. Without this wait, the dialog check could pass before the failing lists had been
        // asked for.
        AppDriver.idleUntil(() -> backend.log().toString().contains("app/viewList {\"appuserid\":\"13800000001\",\"appBindId\":2"), 5000);
        AppDriver.idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000);
    }

    @Test
    public void featureTilesLeadToTheirScreens() {
        Activity main = home();
        android.widget.GridView grid = main.findViewById(R.id.gridView);
        // Grid position 2 opens the household screen, where the first tile is not available.
        // Position 3 opens the telecom screen. Position 0 switches to the radiobutton3 tab and
        // shows cb_manager_key.
        grid.performItemClick(null, 2, 2);
        Activity household = AppDriver.next(main, 5000);
        assertEquals(IntelligentHouseholdActivity.class, household.getClass());
        click(household, R.id.linearLayout_1);
        assertEquals(NotAvailableActivity.class, AppDriver.next(household, 5000).getClass());
        grid.performItemClick(null, 3, 3);
        assertEquals(TelecommunicationServicesActivity.class, AppDriver.next(main, 5000).getClass());
        grid.performItemClick(null, 0, 0);
        AppDriver.idleUntil(() -> main.findViewById(R.id.cb_manager_key) != null
                && main.findViewById(R.id.cb_manager_key).isShown(), 5000);
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.radiobutton3)).isChecked());
    }

    @Test
    public void callThePropertyAndHangUp() {
        Activity main = home();
        // Audio and camera are granted before calling. Admin popup row 1 starts AVChatActivity
        // showing that contact, and a current chat id other than 0 means a call is on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        click(main, R.id.admin_TV);
        pick(popup(), 1);
        Activity call = AppDriver.next(main, 5000);
        assertEquals(AVChatActivity.class, call.getClass());
        assertEquals("物业客服", ((TextView) call.findViewById(R.id.tv_account)).getText().toString());
        assertTrue(AVChatManager.getInstance().getCurrentChatId() != 0);
        // Hanging up resets the current chat id to 0 and finishes the call screen.
        click(call, R.id.bt_hangup);
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
        assertTrue(call.isFinishing());
    }

    @Test
    public void alarmCallsTheFirstAdminByVideo() {
        Activity main = home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The alarm button starts a call to the first admin account, with the VIDEO type's value
        // as the type extra. The dial button opens PushToTalkActivity.
        click(main, R.id.alarm_TV);
        Intent call = AppDriver.nextIntent(main, 5000);
        assertEquals("wy1001admin", call.getStringExtra("account"));
        assertEquals(AVChatType.VIDEO.getValue(), call.getIntExtra("type", 0));
        click(main, R.id.dial_TV);
        assertEquals(PushToTalkActivity.class.getName(), AppDriver.nextIntent(main, 5000).getComponent().getClassName());
    }

    /** An incoming call rings when idle; a second one while the first is on gets busy (command 9). */
    @Test
    public void incomingCallRingsOrGetsBusy() {
        Activity main = home();
        // The first incoming call opens the ring screen, and accepting it makes its chat id the
        // current one.
        long first = AVChatManager.getInstance().incomingCall("wy1001door1", AVChatType.VIDEO).getChatId();
        Activity ring = AppDriver.next(main, 5000);
        assertEquals("wy1001door1", ((TextView) ring.findViewById(R.id.tv_account)).getText().toString());
        click(ring, R.id.bt_accept);
        assertEquals(first, AVChatManager.getInstance().getCurrentChatId());
        // The expected sent command is the second chat id times 256 plus 9; for example, chat id 5
        // gives 1289.
        long second = AVChatManager.getInstance().incomingCall("wy1001admin", AVChatType.AUDIO).getChatId();
        assertTrue(AVChatManager.getInstance().getSentCommands().contains(second * 256 + 9));
    }

    /** A numeric QR code opens the binding of that community. */
    @Test
    public void scanCommunityCodeOpensBinding() throws Exception {
        Activity main = home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The right title image yields the scanner intent, which the test then starts itself as an
        // activity.
        click(main, R.id.title_right_image);
        Intent scan = AppDriver.nextIntent(main, 5000);
        Activity capture = AppDriver.start(scan);
        // Reads the capture screen's camera field by reflection to get the preview size, so the
        // frame has the dimensions the preview callback expects.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Feeding a frame that holds the code "1002" makes the capture finish. Its result is
        // passed to main with receiveResult because the test started the capture itself, and main
        // then opens binding with the community JSON.
        shadowOf(camera).invokePreviewCallback(qrFrame("1002", size.width, size.height));
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Activity bind = AppDriver.next(main, 5000);
        assertEquals(BindCommunityOneActivity.class, bind.getClass());
        assertTrue(bind.getIntent().getStringExtra("communityJson").contains("阳光花园"));
    }

    /** A grey NV21 frame (luminance plane only matters) holding the QR code of text. */
    static byte[] qrFrame(String text, int width, int height) throws Exception {
        // Makes the code a square of the frame's shorter side so it fits. For example, a 640 x 480
        // preview gives a 480 x 480 matrix drawn from the top-left corner.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(width, height), Math.min(width, height));
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes. For 640 x
        // 480 that is 307200 + 153600 = 460800 bytes, and the chroma part stays zero.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become black (0) and everything else white; 255 is stored as the
                // signed byte -1.
                frame[y * width + x] = (byte) (x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
