/*
 * Drives the app's account screens through AppDriver against the local BackendServer that
 * BackendTest starts before each test. A test starts either from a fresh launch with no saved
 * login, through loginScreen, or with saved credentials, through signedIn. It then types into
 * views, clicks them and checks the result. Results are judged by the activity the app starts
 * next, by toasts and dialogs, and by lines in the backend's log. SMS codes are not known in
 * advance: each test reads back the code the backend logged for its phone.
 */
package com.talnelor.cloundintercome;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.talnelor.cloundintercome.activity.ForgetPWOrRegisterActivity;
import com.talnelor.cloundintercome.activity.LoginActivity;
import com.talnelor.cloundintercome.activity.MainActivity;
import com.talnelor.cloundintercome.activity.ModifyPasswordActivity;
import com.talnelor.cloundintercome.activity.WebViewActivity;

import com.talnelor.cloundintercome.manager.LoginUserManager;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A2 to A8: auto-login, log in, register, reset and change the password, log out, kicked offline. */
public class AccountTest extends BackendTest {

    /**
     * BackendTest's setup has already logged out, so the launched screen has nothing to sign in
     * with and must hand over to LoginActivity within 30 s.
     */
    private Activity loginScreen() {
        Activity screen = AppDriver.next(AppDriver.launch(), 30000);
        assertEquals(LoginActivity.class, screen.getClass());
        return screen;
    }

    /**
     * Returns whatever activity the app starts within 10 s of the click, so callers decide which
     * screen counts as success.
     */
    private Activity logIn(Activity login, String phone, String password) {
        type(login, R.id.userName_ET, phone);
        type(login, R.id.password_ET, password);
        click(login, R.id.login_TV);
        return AppDriver.next(login, 10000);
    }

    @Test
    public void savedCredentialsSignInAtStart() {
        // With credentials saved before launch, the screen after start must be MainActivity and
        // not the login screen.
        assertEquals(MainActivity.class, signedIn().getClass());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        assertEquals(MainActivity.class, logIn(loginScreen(), PHONE, PASSWORD).getClass());
        // The token request must be logged with a scope parameter: the pattern accepts "scope" as
        // an entry in a bracketed, comma-separated list, as in "[username, scope]" or "[scope]".
        assertTrue(backend.log().stream().anyMatch(line -> line.contains("/oauth/token") && line.matches(".*[\\[ ]scope[,\\]].*")));
    }

    /** A session request that fails at start leaves the splash for the login screen. */
    @Test
    public void failedSessionAtStartShowsLogin() {
        // The session endpoint is made to fail before launch, and credentials are saved so the app
        // does try to sign in automatically.
        backend.failing("oauth/session", true);
        com.example.mylibrary.utils.SpUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "username", PHONE);
        com.example.mylibrary.utils.SpUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "password", PASSWORD);
        assertEquals(LoginActivity.class, AppDriver.next(AppDriver.launch(), 30000).getClass());
    }

    @Test
    public void logInRefusesBadInput() {
        Activity login = loginScreen();
        // Ten digits, one short of the eleven in PHONE, so the app rejects the number as invalid.
        type(login, R.id.userName_ET, "1380000000");
        type(login, R.id.password_ET, PASSWORD);
        click(login, R.id.login_TV);
        expectToast("手机号不合法");
        // One idle pass of the main looper lets work left from this attempt finish before the next
        // input is typed.
        AppDriver.idleUntil(() -> true, 0);
        type(login, R.id.userName_ET, PHONE);
        // A valid phone with the wrong password is sent to the backend and refused.
        type(login, R.id.password_ET, "654321");
        click(login, R.id.login_TV);
        expectToast("登录失败");
        AppDriver.idleUntil(() -> true, 0);
        // A well-formed number with no account behind it; the password field still holds the wrong
        // password.
        type(login, R.id.userName_ET, "13900000009");
        click(login, R.id.login_TV);
        expectToast("登录失败");
    }

    /** The code the stand-in sent by SMS, read from its log. */
    private String smsCode(String phone) {
        // Walks the log from newest to oldest, so when a phone was sent several codes the latest
        // one wins.
        List<String> log = backend.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("SMS to " + phone)) {
                // The code is taken as the last six characters of the log line.
                return log.get(i).substring(log.get(i).length() - 6);
            }
        }
        throw new AssertionError("no code sent to " + phone);
    }

    private Activity codeScreen(boolean register) {
        Activity login = loginScreen();
        // Both links lead to ForgetPWOrRegisterActivity; the flag only chooses which link is
        // clicked.
        click(login, register ? R.id.register_TV : R.id.forgetPW_TV);
        Activity screen = AppDriver.next(login, 5000);
        assertEquals(ForgetPWOrRegisterActivity.class, screen.getClass());
        return screen;
    }

    private void requestCode(Activity screen, String phone) {
        type(screen, R.id.phone_ET, phone);
        click(screen, R.id.getCode_TV);
        // The get-code button turning disabled is the signal that the request went out, so smsCode
        // can find the logged code afterwards.
        AppDriver.idleUntil(() -> !screen.findViewById(R.id.getCode_TV).isEnabled(), 10000);
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String phone = "13900000002";
        Activity screen = codeScreen(true);
        requestCode(screen, phone);
        type(screen, R.id.code_ET, smsCode(phone));
        type(screen, R.id.password_ET, "abcdef");
        // Submit stays disabled with every field filled until the again_CB box is checked.
        assertTrue(!screen.findViewById(R.id.submit_button).isEnabled());
        click(screen, R.id.again_CB);
        click(screen, R.id.submit_button);
        Activity login = AppDriver.next(screen, 10000);
        assertEquals(LoginActivity.class, login.getClass());
        // The login screen opened after registration is prefilled with the newly registered phone.
        assertEquals(phone, ((TextView) login.findViewById(R.id.userName_ET)).getText().toString());
        assertEquals(MainActivity.class, logIn(login, phone, "abcdef").getClass());
    }

    @Test
    public void registerRefusesAWrongCode() {
        Activity screen = codeScreen(true);
        requestCode(screen, "13900000003");
        // Picks a code that cannot match the one sent: "000000", or "111111" if "000000" happens
        // to be the real code.
        type(screen, R.id.code_ET, "000000".equals(smsCode("13900000003")) ? "111111" : "000000");
        type(screen, R.id.password_ET, "abcdef");
        click(screen, R.id.again_CB);
        click(screen, R.id.submit_button);
        expectToast("验证码错误");
        // A refused code leaves the screen in place, with no activity started.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Activity screen = codeScreen(true);
        Spanned text = (Spanned) ((TextView) screen.findViewById(R.id.statement_TV)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The second clickable span in the statement text is used, so the text needs at least two
        // links.
        links[1].onClick(screen.findViewById(R.id.statement_TV));
        Intent page = AppDriver.nextIntent(screen, 5000);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page address is the backend URL followed by the page name, handed to WebViewActivity
        // in its url extra.
        assertEquals(backend.url() + "statement2.html", page.getStringExtra("url"));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        // The reset flow needs no checkbox click before submit, unlike registration.
        Activity screen = codeScreen(false);
        requestCode(screen, PHONE);
        type(screen, R.id.code_ET, smsCode(PHONE));
        type(screen, R.id.password_ET, "newpass1");
        click(screen, R.id.submit_button);
        Activity login = AppDriver.next(screen, 10000);
        assertEquals(MainActivity.class, logIn(login, PHONE, "newpass1").getClass());
    }

    private Activity modifyScreen() {
        signedIn();
        // ModifyPasswordActivity is started directly, on top of the session that signedIn
        // established.
        return AppDriver.start(ModifyPasswordActivity.class);
    }

    @Test
    public void changePasswordEndsTheSession() {
        Activity screen = modifyScreen();
        type(screen, R.id.et_old_password, PASSWORD);
        type(screen, R.id.et_new_password, "changed1");
        type(screen, R.id.et_again_new_password, "changed1");
        click(screen, R.id.submit_button);
        Activity login = AppDriver.next(screen, 10000);
        // A successful change ends the session and returns to the login screen.
        assertEquals(LoginActivity.class, login.getClass());
        AppDriver.idleUntil(() -> true, 0);
        type(login, R.id.userName_ET, PHONE);
        type(login, R.id.password_ET, PASSWORD);
        click(login, R.id.login_TV);
        // The old password no longer works; only the new one does.
        expectToast("登录失败");
        assertEquals(MainActivity.class, logIn(login, PHONE, "changed1").getClass());
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOld() {
        Activity screen = modifyScreen();
        type(screen, R.id.et_old_password, PASSWORD);
        type(screen, R.id.et_new_password, "changed1");
        // The repeated password differs from the new one, so the mismatch check fails first.
        type(screen, R.id.et_again_new_password, "changed2");
        click(screen, R.id.submit_button);
        expectToast("两次输入的新密码不一致");
        AppDriver.idleUntil(() -> true, 0);
        type(screen, R.id.et_old_password, "wrong00");
        // The new password fields now agree, so only the wrong old password is left to be
        // reported.
        type(screen, R.id.et_again_new_password, "changed1");
        click(screen, R.id.submit_button);
        expectToast("原密码错误");
    }

    @Test
    public void logOutFromMyTab() {
        Activity main = signedIn();
        click(main, R.id.radiobutton5);
        // The logout button exists only after the My tab's content is built, so the test waits for
        // it before clicking.
        AppDriver.idleUntil(() -> main.findViewById(R.id.bt_logout) != null, 5000);
        click(main, R.id.bt_logout);
        confirmDialog("你确定要退出登录吗？");
        assertEquals(LoginActivity.class, AppDriver.next(main, 5000).getClass());
        // Logging out must also clear the session id held by LoginUserManager.
        assertEquals(null, LoginUserManager.getInstance().getSid());
    }

    @Test
    public void endedSessionShowsOfflineDialog() throws Exception {
        Activity screen = modifyScreen();
        // Ends the app's session on the server directly over HTTP, sending the app's own session
        // id in the JSESSIONID header.
        HttpURLConnection logout = (HttpURLConnection) new URL(backend.url() + "app/logout").openConnection();
        logout.setRequestProperty("JSESSIONID", LoginUserManager.getInstance().getSid());
        assertEquals(200, logout.getResponseCode());
        type(screen, R.id.et_old_password, PASSWORD);
        type(screen, R.id.et_new_password, "changed1");
        type(screen, R.id.et_again_new_password, "changed1");
        // The password change is just a request made with the ended session; its answer makes the
        // app show the forced-offline dialog.
        click(screen, R.id.submit_button);
        confirmDialog("您的帐号在另一地点登录，您被迫下线。如果这不是您本人操作，那么您的密码很可能已经泄漏。建议您修改密码。");
        assertEquals(LoginActivity.class, AppDriver.next(screen, 5000).getClass());
    }
}
