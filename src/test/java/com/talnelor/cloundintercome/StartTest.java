package com.talnelor.cloundintercome;

import android.app.Activity;

import com.talnelor.cloundintercome.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A fresh install, with no server to answer: the splash goes on to the login screen. */
    @Test
    public void freshStartShowsLogin() {
        Activity splash = AppDriver.launch();
        // The splash waits off the main thread, so its start (the network service first) comes later.
        assertNull(shadowOf(splash.getApplication()).getNextStartedService());
        Activity screen = AppDriver.next(splash, 30000);
        assertEquals(LoginActivity.class, screen.getClass());
        assertTrue(AppDriver.texts(screen).contains("请输入手机号"));
    }
}
