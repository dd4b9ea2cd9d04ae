/*
 * Tests the community screens on top of BackendTest, with native graphics and the JpegYuvImage
 * shadow. Most tests start signed in and open a screen directly with the intent extras it expects.
 * The community list's rows are built straight from its adapter, and choices in popups are made
 * through the latest popup window. Room choice gets a community JSON that defines a three-level
 * area tree. The bind form gets a filled request entity. Face capture feeds made-up NV21 frames to
 * the camera's preview callback and checks the log, toasts and labels.
 */
package com.talnelor.cloundintercome;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnelor.cloundintercome.activity.BindCommunityOneActivity;
import com.talnelor.cloundintercome.activity.BindCommunityTwoActivity;
import com.talnelor.cloundintercome.activity.DetecterActivity;
import com.talnelor.cloundintercome.activity.LoginActivity;
import com.talnelor.cloundintercome.activity.MyCommunityActivity;
import com.talnelor.cloundintercome.entity.request.BindCommunityAddRqEntity;
import com.talnelor.cloundintercome.entity.response.CommunityEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1 to B4: my communities, choosing the room, the bind form and face capture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegYuvImage.class)
public class BindingTest extends BackendTest {

    /**
     * Waits until the list holds at least one row, so the backend's list answer has arrived.
     */
    private Activity myCommunities() {
        signedIn();
        Activity screen = AppDriver.start(MyCommunityActivity.class);
        AppDriver.idleUntil(() -> ((ListView) screen.findViewById(R.id.listView)).getCount() > 0, 10000);
        return screen;
    }

    private static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        // A null convertView makes the adapter build a new row view on each call, detached from
        // the ListView, but with the adapter's listeners on it.
        return list.getAdapter().getView(position, null, list);
    }

    private static String listed(Activity screen) {
        return ((TextView) screen.findViewById(R.id.bindedCommunity_TV)).getText().toString();
    }

    /**
     * One idle pass lets a popup opened by the last click appear before the latest one is read.
     */
    private static PopupWindow popup() {
        AppDriver.idleUntil(() -> true, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(int position) {
        ListView list = popup().getContentView().findViewById(R.id.popuListView);
        // Clicks with no item view, using the position as both position and id.
        list.performItemClick(null, position, position);
    }

    /** Each status offers its own actions: bound rows unbind, rejected rows are edited or deleted. */
    @Test
    public void communitiesOfferActionsByStatus() {
        Activity screen = myCommunities();
        // The summary counts only bound communities: it says two while the list also holds a
        // rejected row at position 2.
        assertEquals("已绑定2个社区", listed(screen));
        // The screen does not consume the volume-up key.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        View bound = row(screen, 0);
        assertEquals(View.VISIBLE, bound.findViewById(R.id.tv_unbind).getVisibility());
        assertEquals(View.GONE, bound.findViewById(R.id.tv_edit).getVisibility());
        View rejected = row(screen, 2);
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.tv_edit).getVisibility());
        rejected.findViewById(R.id.tv_edit).performClick();
        Intent edit = AppDriver.nextIntent(screen, 5000);
        assertEquals(BindCommunityTwoActivity.class.getName(), edit.getComponent().getClassName());
        // Editing a rejected row opens the form in edit mode; the intent is only checked, not
        // started.
        assertTrue(edit.getBooleanExtra("editMode", false));
        rejected.findViewById(R.id.tv_delete).performClick();
        confirmDialog("是否删除该社区？");
        // Deleting the rejected row shrinks the list from three rows to two, and the bound count
        // stays at two.
        AppDriver.idleUntil(() -> ((ListView) screen.findViewById(R.id.listView)).getCount() == 2, 5000);
        assertEquals("已绑定2个社区", listed(screen));
        row(screen, 0).findViewById(R.id.tv_unbind).performClick();
        // Row 0 cannot be unbound while row 1 remains; the dialog asks the user to switch to
        // another community first.
        confirmDialog("请先切换到其他社区再解绑此社区");
    }

    /** A recycled row shows the face checkbox and camera button of the community it now holds. */
    @Test
    public void recycledRowsFollowTheirCommunity() {
        Activity screen = myCommunities();
        ListView list = screen.findViewById(R.id.listView);
        View recycled = row(screen, 0);
        // Two clicks toggle row 0's face checkbox twice, which leaves its camera button disabled.
        recycled.findViewById(R.id.tv_switch_face_id).performClick();
        recycled.findViewById(R.id.tv_switch_face_id).performClick();
        assertFalse(recycled.findViewById(R.id.iv_detect).isEnabled());
        row(screen, 1).findViewById(R.id.tv_switch_face_id).performClick();
        // Reuses row 0's view for row 1: the view must now show row 1's state, set by one click,
        // so the state follows the community and not the view.
        list.getAdapter().getView(1, recycled, list);
        assertTrue(recycled.findViewById(R.id.iv_detect).isEnabled());
        android.graphics.drawable.Drawable checked = screen.getResources().getDrawable(R.mipmap.ic_checkbox_checked);
        // Drawables loaded separately are different objects, so their shared constant state is
        // compared instead.
        assertEquals(checked.getConstantState(), ((TextView) recycled.findViewById(R.id.tv_switch_face_id)).getCompoundDrawables()[0].getConstantState());
    }

    @Test
    public void unbindingTheLastCommunityEndsTheSession() {
        Activity screen = myCommunities();
        // Unbinding row 1 leaves one bound community; unbinding that last one ends the session and
        // returns to login.
        row(screen, 1).findViewById(R.id.tv_unbind).performClick();
        confirmDialog("是否解绑该社区？");
        AppDriver.idleUntil(() -> "已绑定1个社区".equals(listed(screen)), 5000);
        row(screen, 0).findViewById(R.id.tv_unbind).performClick();
        confirmDialog("是否解绑该社区？");
        assertEquals(LoginActivity.class, AppDriver.next(screen, 5000).getClass());
    }

    private Activity chooseRoom() {
        signedIn();
        // Three levels, building, unit and room. Building 1栋 holds unit 1单元 with room 101 (area
        // 1111) and unit 2单元 with room 201 (area 1121).
        String json = "{\"communityId\":1001,\"communityName\":\"幸福小区\",\"companyCode\":\"WY001\",\"photoNum\":1,"
                + "\"faceWaitTime\":12,\"faceFonform\":\"80\",\"companyNodeType\":[{\"code\":\"building\",\"name\":\"楼栋\"},"
                + "{\"code\":\"unit\",\"name\":\"单元\"},{\"code\":\"room\",\"name\":\"房号\"}],\"companyTree\":{\"areaId\":100,"
                + "\"areaName\":\"幸福小区\",\"childList\":[{\"areaId\":110,\"areaName\":\"1栋\",\"childList\":[{\"areaId\":111,"
                + "\"areaName\":\"1单元\",\"childList\":[{\"areaId\":1111,\"areaName\":\"101\"}]},{\"areaId\":112,\"areaName\":\"2单元\","
                + "\"childList\":[{\"areaId\":1121,\"areaName\":\"201\"}]}]}]}}";
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BindCommunityOneActivity.class).putExtra("communityJson", json));
    }

    private static void level(Activity screen, int row, int choice) {
        ListView levels = screen.findViewById(R.id.bindOneListView);
        // Opening a level's popup and picking an entry from it are separate steps: the row click,
        // then pick.
        levels.performItemClick(null, row, row);
        pick(choice);
    }

    /** Levels are chosen in order; a room held already is refused; a free one goes on to the form. */
    @Test
    public void chooseTheRoomLevelByLevel() {
        Activity screen = chooseRoom();
        ((ListView) screen.findViewById(R.id.bindOneListView)).performItemClick(null, 1, 1);
        expectToast("请按顺序依次选择");
        // Building 1, unit 1, room 101 gives area 1111, which the app refuses as a room already
        // bound.
        level(screen, 0, 0);
        level(screen, 1, 0);
        level(screen, 2, 0);
        click(screen, R.id.next_BT);
        expectToast("您已绑定该房号");
        // Changing the unit to 2单元 clears the room choice, so next reports an incomplete choice.
        level(screen, 1, 1);
        click(screen, R.id.next_BT);
        expectToast("请选择完整");
        // Room 201 under unit 2 gives area 1121.
        level(screen, 2, 0);
        click(screen, R.id.next_BT);
        confirmDialog("请确认当前选择信息无误");
        Activity form = AppDriver.next(screen, 5000);
        assertEquals(BindCommunityTwoActivity.class, form.getClass());
        BindCommunityAddRqEntity entity = (BindCommunityAddRqEntity) form.getIntent().getSerializableExtra("bindCommunityAddRqEntity");
        assertEquals(1121, entity.getAreaId());
        // The address joins the community name, a space, then the building, unit and room names
        // with no separators.
        assertEquals("幸福小区 1栋2单元201", entity.getAddress());
    }

    private Activity form() {
        signedIn();
        // The entity matches what room choice produced for area 1121, plus the contact fields and
        // the threshold "80".
        BindCommunityAddRqEntity entity = new BindCommunityAddRqEntity();
        entity.setAreaId(1121);
        entity.setAddress("幸福小区 1栋2单元201");
        entity.setCommunityId(1001);
        entity.setCompanyCode("WY001");
        entity.setMobile(PHONE);
        entity.setAppuserid(PHONE);
        entity.setFaceFonform("80");
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BindCommunityTwoActivity.class)
                .putExtra("bindCommunityAddRqEntity", entity));
    }

    /** The form checks its fields, reuses the earlier face (score 92.5 over 80) and lists the new binding. */
    @Test
    public void bindFormReusesTheEarlierFace() {
        Activity form = form();
        click(form, R.id.submit_BT);
        // An empty form is refused first for the missing ID-card name.
        expectToast("证件姓名不能为空");
        type(form, R.id.idCardName_ET, "张三");
        click(form, R.id.select_peopleType_RL);
        pick(0);
        click(form, R.id.select_CardType_RL);
        pick(0);
        // An 18-digit ID number.
        type(form, R.id.idCardNumber_ET, "110101199001011234");
        click(form, R.id.tv_switch_face_id);
        // Turning on the face switch makes the app fetch the earlier face file from the backend.
        AppDriver.idleUntil(() -> backend.log().toString().contains("GET /files/seed-face.jpg"), 5000);
        // The upload is ready once the form's private request entity holds an image; it is read by
        // reflection.
        AppDriver.idleUntil(() -> ReflectionHelpers.<BindCommunityAddRqEntity>getField(form, "bindCommunityAddRqEntity").getImg() != null, 5000);
        click(form, R.id.submit_BT);
        confirmDialog("信息提交完成，请携带相关证件前往物业进行审核");
        Activity mine = AppDriver.next(form, 5000);
        assertEquals(MyCommunityActivity.class, mine.getClass());
        // The list grows from three rows to four, with the new binding at index 3.
        AppDriver.idleUntil(() -> ((ListView) mine.findViewById(R.id.listView)).getCount() == 4, 5000);
        assertEquals("已绑定2个社区", listed(mine));
        CommunityEntity added = (CommunityEntity) ((ListView) mine.findViewById(R.id.listView)).getAdapter().getItem(3);
        // The new row waits for review, and the bound count stays at two.
        assertEquals("uncheck", added.getStatus());
        assertTrue(added.getImgUrl().endsWith("files/seed-face.jpg"));
    }

    /**
     * No key is made, so the engines refuse: the frames reach them, no face is found, nothing is
     * uploaded, and the capture ends when the community's faceWaitTime (4 s) runs out.
     */
    @Test
    public void captureAFaceForABinding() throws Exception {
        Activity screen = myCommunities();
        // Camera and storage permissions are granted before the click, so the camera screen is
        // opened without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(screen, 1).findViewById(R.id.iv_detect).performClick();
        Intent detect = AppDriver.nextIntent(screen, 5000);
        assertEquals(DetecterActivity.class.getName(), detect.getComponent().getClassName());
        // nextIntent only returns the intent; the camera screen is started here.
        Activity detecter = AppDriver.start(detect);
        Camera camera = ReflectionHelpers.getField(detecter, "mCamera");
        // The frame is built at the camera's preview size, so it fits what the preview callback
        // expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] face = frame(size.width, size.height);
        TextView next = detecter.findViewById(R.id.tv_face_detect_next);
        feed(camera, face, 0);
        // The second frame comes 2.1 s after the first; after it the screen logs that no face was
        // found.
        feed(camera, face, 2100);
        AppDriver.idleUntil(() -> logged("没有检测到人脸，请换一张图片"), 5000);
        // The log also shows the engine setup failed with this error code.
        assertTrue(logged("FD初始化失败，错误码：" + 0x7001));
        // A third frame another 2.1 s on falls 4.2 s after the first, past the 4 s wait, so the
        // capture times out.
        feed(camera, face, 2100);
        expectToast("录入超时，请重录！");
        assertEquals("请重新录入", next.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        // The timeout leaves progress at 0% and the next button offering a retry.
        assertEquals("已录入0%", ((TextView) detecter.findViewById(R.id.tv_face_detect_progress)).getText().toString());
        assertFalse(logged("人脸特征正常检测出来，下一步开始识别"));
        // No face was recognised and no photo was uploaded to the backend.
        assertFalse(backend.log().toString().contains("/app/uploadPhoto"));
    }

    private static boolean logged(String message) {
        // Matches the exact message among the log entries under the DetecterActivity tag.
        return ShadowLog.getLogsForTag("DetecterActivity").stream().anyMatch(log -> message.equals(log.msg));
    }

    private static void feed(Camera camera, byte[] frame, long afterMs) throws InterruptedException {
        // Sleeps in real time before delivering the frame, so the app sees frames arrive with the
        // given gap.
        Thread.sleep(afterMs);
        shadowOf(camera).invokePreviewCallback(frame);
        // One idle pass lets the app handle the frame on the main looper.
        AppDriver.idleUntil(() -> true, 0);
    }

    /** An NV21 frame with a bright oval on a dark ground. */
    private static byte[] frame(int width, int height) {
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter size each,
        // so the total is width × height × 3/2; 640 × 480 gives 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The oval is centred, with half-axes of a quarter of the width and a third of the
                // height; at width 640, x = 480 gives dx = 1, the oval's edge.
                double dx = (x - width / 2.0) / (width / 4.0), dy = (y - height / 2.0) / (height / 3.0);
                // Luma is 200 inside the oval and 30 outside.
                frame[y * width + x] = (byte) (dx * dx + dy * dy < 1 ? 200 : 30);
            }
        }
        for (int i = width * height; i < frame.length; i++) {
            // Chroma of 128 carries no colour, so the frame is grey.
            frame[i] = (byte) 128;
        }
        return frame;
    }
}
