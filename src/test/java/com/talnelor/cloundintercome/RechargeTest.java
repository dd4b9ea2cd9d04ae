/*
 * Signs into the app, opens the recharge SDK's screens through the app's home grid, My tab and
 * order list, and drives them against the backend inherited from BackendTest, whose request log
 * and private order state the tests read. Most tests start from recharge() or orders(), then pick
 * goods, place an order and check the order the backend recorded last. Every wait polls with
 * AppDriver.idleUntil, so each step waits for the page or text it needs. The PictureCamera shadow
 * feeds the ID photo test a JPEG made by photo().
 */
package com.talnelor.cloundintercome;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaribex.diling.sdk.CMBCertActivity;
import com.quaribex.diling.sdk.DiLingApi;
import com.quaribex.diling.sdk.DiLingInit;
import com.quaribex.diling.sdk.DingLingOrderListActivity;
import com.quaribex.diling.sdk.MainActivity;
import com.quaribex.diling.sdk.fragment.CMBCertThreeFragment;
import com.quaribex.diling.sdk.fragment.DlBaseFragment;
import com.quaribex.diling.sdk.fragment.IndexFragment;
import com.quaribex.diling.sdk.fragment.OrderFragment;
import com.quaribex.diling.sdk.fragment.PayFragment;
import com.quaribex.diling.sdk.fragment.SuccessFragment;
import com.quaribex.diling.sdk.fragment.WebViewFragment;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1 to D5: the recharge SDK from the app's screens, against the stand-in service. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureCamera.class)
public class RechargeTest extends BackendTest {

    /** The page on top of the SDK activity's stack. */
    private static Fragment top(Activity activity) {
        // Scans from the last fragment back, so the most recently added visible SDK page wins;
        // fragments that are not DlBaseFragment, or are hidden, are skipped.
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DlBaseFragment && !fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        // Null when no SDK page shows yet, so the instanceof checks in polls just stay false until
        // a page arrives.
        return null;
    }

    /**
     * Needs a view with that id on the activity's current layout; a missing view makes getText
     * throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity recharge() {
        Activity main = signedIn();
        // Position 5 of the home grid is the entry that opens the SDK, as the class check below
        // confirms; the click waits until /app/viewList shows in the backend log.
        AppDriver.idleUntil(() -> backend.log().toString().contains("/app/viewList"), 10000);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 5, 5);
        Activity sdk = AppDriver.next(main, 10000);
        assertEquals(MainActivity.class, sdk.getClass());
        AppDriver.idleUntil(() -> top(sdk) instanceof IndexFragment, 5000);
        // The prompt ends with the carrier name 移动 (mobile) once the number shown has been looked
        // up, which the goods depend on.
        AppDriver.idleUntil(() -> text(sdk, R.id.tv_prompt).endsWith("移动"), 10000);
        return sdk;
    }

    /** Picks a grid item once its goods have come in (its price or quantity shows). */
    private static void pickGrid(Activity sdk, int id, int position) {
        GridView grid = sdk.findViewById(id);
        // Waits until the adapter holds the position and that item's label is filled: QQ items are
        // checked by their title, others by their price. Example: position 3 needs at least 4
        // items and a non-empty price at index 3.
        AppDriver.idleUntil(() -> grid.getAdapter().getCount() > position && ((TextView) grid.getAdapter()
                .getView(position, null, grid).findViewById(id == R.id.gv_qq ? R.id.tv_tit : R.id.tv_jg)).length() > 0, 5000);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private PayFragment order(Activity sdk, String price) {
        // The button shows the picked goods' price, e.g. ￥49.75立刻充值 for 49.75, so the wait proves
        // the pick took effect before ordering.
        AppDriver.idleUntil(() -> text(sdk, R.id.bt_order).equals("￥" + price + "立刻充值"), 5000);
        click(sdk, R.id.bt_order);
        // Placing the order pushes the pay page; its fragment is returned so callers can read and
        // click its views.
        AppDriver.idleUntil(() -> top(sdk) instanceof PayFragment, 10000);
        return (PayFragment) top(sdk);
    }

    private JsonObject lastOrder() {
        // Reads the backend's private state by reflection; Gson hands back the live object, so a
        // property added to the returned order changes the backend's own record.
        JsonObject state = ReflectionHelpers.getField(backend, "state");
        com.google.gson.JsonArray orders = state.getAsJsonArray("orders");
        // The last element is the newest order; with no orders, get(-1) throws.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void signInIsRefusedWithoutAUserKey() {
        // Only a phone number is set, no user key, so sign-in must refuse with status 401 and
        // 用户信息不完整 (user information incomplete).
        DiLingRegisterVo vo = new DiLingRegisterVo();
        vo.setMobileNumber(PHONE);
        // The callback may come later, so status and message go into an array the lambda can
        // write, and the poll waits for the status.
        final Object[] answer = new Object[2];
        DiLingInit.init(RuntimeEnvironment.getApplication(), vo, (status, msg, api) -> {
            answer[0] = status;
            answer[1] = msg;
        });
        AppDriver.idleUntil(() -> answer[0] != null, 5000);
        assertEquals(401, answer[0]);
        assertEquals("用户信息不完整", answer[1]);
    }

    /** Phone credit: the discount tag shows on a discounted face value, and the order reaches the pay page. */
    @Test
    public void phoneCreditOrder() {
        Activity sdk = recharge();
        GridView fees = sdk.findViewById(R.id.gv_hf);
        // The discount tag on item 3 must be visible before picking it; that face value, 50 yuan,
        // is priced 49.75.
        AppDriver.idleUntil(() -> fees.getAdapter().getView(3, null, fees).findViewById(R.id.tv_dis).getVisibility() == View.VISIBLE, 5000);
        pickGrid(sdk, R.id.gv_hf, 3);
        PayFragment pay = order(sdk, "49.75");
        // Status 1 is what the backend holds for an order just placed.
        assertEquals("1", lastOrder().get("orderStatus").getAsString());
        assertEquals("话费50元", lastOrder().get("goodsName").getAsString());
        assertEquals("¥49.75", ((TextView) pay.getView().findViewById(R.id.tv_pay_amount)).getText().toString());
    }

    /** Data goods are grouped by value; each group lists its packages. */
    @Test
    public void dataOrderFromAGroup() {
        Activity sdk = recharge();
        // Switches to the data tab; its grid shows five value groups once loaded.
        click(sdk, R.id.tv_ll);
        GridView groups = sdk.findViewById(R.id.gv_ll);
        AppDriver.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 5, 5000);
        pickGrid(sdk, R.id.gv_ll, 0);
        LinearLayout packages = sdk.findViewById(R.id.ll_flow);
        // Group 0 lists three packages in ll_flow; the third, child 2, is 流量100M (100M of data) at
        // 2.99.
        AppDriver.idleUntil(() -> packages.getChildCount() == 3, 5000);
        packages.getChildAt(2).performClick();
        order(sdk, "2.99");
        assertEquals("流量100M", lastOrder().get("goodsName").getAsString());
    }

    /** QQ coins: the price follows the tier of the quantity, chosen or typed. */
    @Test
    public void qqCoinOrderByTier() {
        Activity sdk = recharge();
        click(sdk, R.id.ll_qq);
        // The typed QQ number is kept by the backend as the order's remark, checked at the end.
        type(sdk, R.id.et_input, "10001234");
        // Typing a quantity prices it by tier: 60 coins show 58.8 (0.98 each) while 20 coins show
        // 20.0, full price.
        type(sdk, R.id.et_qq_num, "60");
        AppDriver.idleUntil(() -> text(sdk, R.id.tv_qq_price).equals("58.8元"), 5000);
        type(sdk, R.id.et_qq_num, "20");
        AppDriver.idleUntil(() -> text(sdk, R.id.tv_qq_price).equals("20.0元"), 5000);
        // Item 4 of the QQ grid is 100 coins at 95.0, i.e. 0.95 each.
        pickGrid(sdk, R.id.gv_qq, 4);
        order(sdk, "95.0");
        assertEquals("Q币100个", lastOrder().get("goodsName").getAsString());
        assertEquals("10001234", lastOrder().get("remark").getAsString());
    }

    @Test
    public void numberFromHistoryAndAnUnsupportedOne() {
        Activity sdk = recharge();
        AppDriver.idleUntil(() -> true, 200);
        // The history icon opens a dialog listing two earlier numbers; picking index 1 fills the
        // input with 13900001234 and starts a goods query for it.
        click(sdk, R.id.iv_his);
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView numbers = picker.getListView();
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(null, 1, 1);
        assertEquals("13900001234", text(sdk, R.id.et_input));
        AppDriver.idleUntil(() -> backend.log().toString().contains("goods/query {\"mobileNumber\":\"13900001234\"}"), 5000);
        AppDriver.settle(1000);
        // The number is typed at ten digits, then eleven; the error 暂不支持此号码充值 (this number cannot
        // be recharged yet) is awaited for the full eleven-digit number.
        type(sdk, R.id.et_input, "1700000000");
        type(sdk, R.id.et_input, "17000000000");
        AppDriver.idleUntil(() -> text(sdk, R.id.tv_error).equals("暂不支持此号码充值"), 5000);
    }

    /** Paying goes to the billing stand-in, which leaves the order unpaid; a paid order shows the success page. */
    @Test
    public void payingStaysUnpaidUnlessPaid() {
        Activity sdk = recharge();
        // Item 0 of the phone grid costs 9.95.
        pickGrid(sdk, R.id.gv_hf, 0);
        PayFragment pay = order(sdk, "9.95");
        // The first round changes nothing on the backend, so the order stays unpaid: the toast
        // 订单未支付 (order not paid) shows and the pay page stays on top.
        payAndReturn(sdk, pay, () -> { });
        expectToast("订单未支付");
        assertTrue(top(sdk) instanceof PayFragment);
        // The second round sets the newest order's status to 4 while the web page is open; on
        // return the SDK shows its success page, so 4 is the status it takes as paid.
        payAndReturn(sdk, pay, () -> lastOrder().addProperty("orderStatus", "4"));
        AppDriver.idleUntil(() -> top(sdk) instanceof SuccessFragment, 5000);
    }

    /** The pay page opens in its own activity (INDEX_WEB) and comes back. */
    private void payAndReturn(Activity sdk, PayFragment pay, Runnable whilePaying) {
        pay.getView().findViewById(R.id.bt_pay).performClick();
        // Paying starts an intent whose INDEX_TYPE is INDEX_WEB; Robolectric does not launch
        // started activities, so it is started here by hand.
        Intent page = AppDriver.nextIntent(sdk, 5000);
        assertEquals("INDEX_WEB", page.getStringExtra("INDEX_TYPE"));
        Activity web = AppDriver.start(page);
        AppDriver.idleUntil(() -> top(web) instanceof WebViewFragment, 5000);
        // whilePaying runs while the web page is open, before going back.
        whilePaying.run();
        // Back finishes the web activity; its result is then handed to the SDK activity as
        // RESULT_CANCELED, after which the SDK checks the order.
        web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(web.isFinishing());
        shadowOf(sdk).receiveResult(page, Activity.RESULT_CANCELED, null);
    }

    private Activity orders() {
        Activity main = signedIn();
        // radiobutton5 is the My tab; its order row exists only once the tab's page is built,
        // hence the poll.
        click(main, R.id.radiobutton5);
        AppDriver.idleUntil(() -> main.findViewById(R.id.rl_my_order) != null, 5000);
        click(main, R.id.rl_my_order);
        Activity list = AppDriver.next(main, 10000);
        assertEquals(DingLingOrderListActivity.class, list.getClass());
        return list;
    }

    /** A tab chosen while the first page loads gets its own orders; a next page that failed comes on the next try. */
    @Test
    public void ordersFollowTheLastTabAndRetryAFailedPage() {
        Activity list = orders();
        // The done tab is chosen right after the list opens, while the first page is still
        // loading; the list must still end with a full page of ten rows.
        click(list, R.id.tv_dingling_yiwancheng);
        AppDriver.idleUntil(() -> rows(list) == 10, 5000);
        ListView view = list.findViewById(R.id.xlv_dingling_order);
        // The last adapter item is the footer, which loads the next page when clicked.
        View footer = view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view);
        // With order/v1/query failing, the footer's load shows 获取数据失败 (failed to get data); once
        // it answers again, the same footer click brings the eleventh row.
        backend.failing("order/v1/query", true);
        footer.performClick();
        expectToast("获取数据失败");
        backend.failing("order/v1/query", false);
        footer.performClick();
        AppDriver.idleUntil(() -> rows(list) == 11, 5000);
    }

    private static int rows(Activity list) {
        ListView view = list.findViewById(R.id.xlv_dingling_order);
        // The first and last adapter items are not orders (row() skips both, and the last is the
        // footer), so 12 items mean 10 order rows.
        return view.getAdapter().getCount() - 2;
    }

    private static View row(Activity list, String remark) {
        ListView view = list.findViewById(R.id.xlv_dingling_order);
        // Builds each order row's view in turn and matches its remark, the phone number the order
        // was for.
        for (int i = 1; i < view.getAdapter().getCount() - 1; i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (((TextView) row.findViewById(R.id.tv_order_remark)).getText().toString().equals(remark)) {
                return row;
            }
        }
        // Fails the test, naming the remark, when no row has it.
        throw new AssertionError("no order for " + remark);
    }

    /** To pay and done tabs (ten a page), the all-orders page, continue paying, buy again and delete. */
    @Test
    public void ordersByStatus() {
        Activity list = orders();
        // The default tab shows the single order still to pay.
        AppDriver.idleUntil(() -> rows(list) == 1, 5000);
        View toPay = row(list, "13800000001");
        // Its button reads 继续支付 (continue paying) and opens the SDK with INDEX_PAY, which leads to
        // the pay page.
        assertEquals("继续支付", ((TextView) toPay.findViewById(R.id.tv_order_pay)).getText().toString());
        toPay.findViewById(R.id.tv_order_pay).performClick();
        Intent pay = AppDriver.nextIntent(list, 5000);
        assertEquals("INDEX_PAY", pay.getStringExtra("INDEX_TYPE"));
        Activity payScreen = AppDriver.start(pay);
        AppDriver.idleUntil(() -> top(payScreen) instanceof PayFragment, 5000);
        click(list, R.id.tv_dingling_yiwancheng);
        AppDriver.idleUntil(() -> rows(list) == 10, 5000);
        ListView view = list.findViewById(R.id.xlv_dingling_order);
        View footer = view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view);
        footer.performClick();
        AppDriver.idleUntil(() -> rows(list) == 11, 5000);
        View done = row(list, "13900001234");
        // For a done order the same button buys again: INDEX_RECHARGE with that phone and type
        // 30200 as defaults.
        done.findViewById(R.id.tv_order_pay).performClick();
        Intent again = AppDriver.nextIntent(list, 5000);
        assertEquals("INDEX_RECHARGE", again.getStringExtra("INDEX_TYPE"));
        assertEquals("13900001234", again.getStringExtra("DEFULT_PHONE"));
        assertEquals("30200", again.getStringExtra("DEFULT_TYPE"));
        // Deleting asks for confirmation in a SweetAlertDialog; confirming takes the list from 11
        // rows back to 10.
        done.findViewById(R.id.ib_delete).performClick();
        cn.pedant.SweetAlert.SweetAlertDialog confirm = (cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppDriver.idleUntil(() -> rows(list) == 10, 5000);
        // tv_head_right opens the all-orders page, an OrderFragment whose own list must show ten
        // rows.
        click(list, R.id.tv_head_right);
        AppDriver.idleUntil(() -> top(list) instanceof OrderFragment && top(list).getView() != null
                && ((ListView) top(list).getView().findViewById(R.id.xlv_dingling_order)).getAdapter().getCount() - 2 == 10, 5000);
    }

    private static byte[] photo(int color) {
        // A 64 by 40 image of one colour, compressed as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private void takePhoto(Activity cert, int id, int color) {
        click(cert, id);
        // Clicking the photo slot starts a capture activity, which is started here by hand.
        Intent camera = AppDriver.nextIntent(cert, 5000);
        Activity shoot = AppDriver.start(camera);
        // PictureCamera hands this JPEG to the picture callback, so it must be set before the
        // capture view is clicked.
        PictureCamera.picture = photo(color);
        android.widget.FrameLayout root = (android.widget.FrameLayout) ((android.view.ViewGroup) shoot.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the capture screen's root layout is the view that takes the picture; the
        // activity then finishes with its result.
        root.getChildAt(1).performClick();
        assertTrue(shoot.isFinishing());
        // The capture activity's result code and intent are passed back to the certification
        // activity.
        shadowOf(cert).receiveResult(camera, shadowOf(shoot).getResultCode(), shadowOf(shoot).getResultIntent());
    }

    /** The wallet is not open on the stand-in, so the My tab says so, its texts side by side; ID certification runs to its third page. */
    @Test
    public void walletStatusAndIdCertification() {
        // Camera permission is granted before the photo steps need the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = signedIn();
        click(main, R.id.radiobutton5);
        AppDriver.idleUntil(() -> main.findViewById(R.id.rl_my_wallet) != null, 5000);
        click(main, R.id.rl_my_wallet);
        Activity cert = AppDriver.next(main, 10000);
        assertEquals(CMBCertActivity.class, cert.getClass());
        AppDriver.idleUntil(() -> main.findViewById(R.id.tv_my_open).getVisibility() == View.VISIBLE, 5000);
        View wallet = main.findViewById(R.id.rl_my_wallet);
        // The row is measured at full screen width and laid out by hand so the three texts get
        // real positions; each must end at or left of where the next begins, so none overlap.
        int width = main.getResources().getDisplayMetrics().widthPixels;
        wallet.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wallet.layout(0, 0, width, wallet.getMeasuredHeight());
        assertTrue(main.findViewById(R.id.tv_my_wallet).getRight() <= main.findViewById(R.id.tv_my_tishi).getLeft());
        assertTrue(main.findViewById(R.id.tv_my_tishi).getRight() <= main.findViewById(R.id.tv_my_open).getLeft());
        click(cert, R.id.bt_next_one);
        AppDriver.idleUntil(() -> cert.findViewById(R.id.iv_sfz_z) != null, 5000);
        // Front (iv_sfz_z, red) and back (iv_sfz_f, blue) get different colours, so the two JPEGs
        // differ.
        takePhoto(cert, R.id.iv_sfz_z, Color.rgb(200, 40, 40));
        takePhoto(cert, R.id.iv_sfz_f, Color.rgb(40, 40, 200));
        click(cert, R.id.bt_next_two);
        // The third page shows the ID number the backend returned, and the SDK's register record
        // keeps the same number.
        AppDriver.idleUntil(() -> top(cert) instanceof CMBCertThreeFragment, 10000);
        assertEquals("身份证号：110101199001011234", text(cert, R.id.tv_cert_id_card));
        assertEquals("110101199001011234", DiLingApi.getDiLingRegisterVo().getIdCardNo());
    }
}
