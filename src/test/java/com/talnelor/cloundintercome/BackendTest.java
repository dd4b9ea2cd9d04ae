/*
 * Base class for tests that run the app under Robolectric against a local BackendServer. Before
 * each test it catches uncaught exceptions from any thread, starts the server and points the app's
 * two server properties at its URL, then logs out any user left by an earlier test. After each
 * test it ends the started activities, stops the server and clears those properties, then fails
 * the test if the app crashed. The helpers type into views, click them, wait for toasts and
 * confirm dialogs by their exact text.
 */
package com.talnelor.cloundintercome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.example.mylibrary.utils.SpUtil;
import com.quaribex.diling.sdk.utils.OkHttpUtils;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.manager.LoginUserManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests that run the app against the backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * The account the tests sign in with; the login tests show the backend accepts this phone and
     * password.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    protected BackendServer backend;
    /** What the app's threads threw: the test fails with it instead of the process exiting. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Installed before the server and the app start, so exceptions from their threads are
        // recorded too.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        backend = new BackendServer(0);
        // The app's config and the SDK's HTTP utility each read their own property, so both must
        // carry the backend URL.
        System.setProperty(ServerConstants.SERVER_PROPERTY, backend.url());
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, backend.url());
        // LoginUserManager is a single shared instance, so a session from an earlier test would
        // otherwise carry over.
        LoginUserManager.getInstance().loginOut(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        // Activities are ended first, while the backend still answers, and the server is stopped
        // only after that.
        AppDriver.finishAll();
        backend.stop();
        System.clearProperty(ServerConstants.SERVER_PROPERTY);
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
        // The crash check runs last so the cleanup above still happens; only the first recorded
        // crash becomes the cause.
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Starts the app with saved credentials, as after an earlier sign-in, up to its main screen. */
    protected Activity signedIn() {
        // Saved under the keys the app reads at start, before launch, so it signs in on its own.
        SpUtil.put(RuntimeEnvironment.getApplication(), "username", PHONE);
        SpUtil.put(RuntimeEnvironment.getApplication(), "password", PASSWORD);
        return AppDriver.next(AppDriver.launch(), 30000);
    }

    /**
     * Sets the text directly, without key events; the view with this id must be a TextView.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Waits for a toast with this text. */
    protected static void expectToast(String text) {
        // Only the newest toast is compared, so a toast with the same text left from an earlier
        // step also ends the wait.
        AppDriver.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Confirms the dialog that shows now. */
    protected static void confirmDialog(String message) {
        AppDriver.idleUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog must be showing and its message must match exactly; String.valueOf turns
            // a missing message into "null".
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        }, 10000);
        // Confirms by clicking the positive button of the latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

}
