package com.talnelor.cloundintercome;

import android.app.Activity;

import com.talnelor.cloundintercome.config.ServerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.backend.BackendServer;

/**
 * The README's start command: the backend stand-in on 127.0.0.1, then the app under Robolectric,
 * from the launcher to the screen it settles on, which is printed and drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(0);
        System.setProperty(ServerConstants.SERVER_PROPERTY, backend.url());
        System.out.println("Backend stand-in: " + backend.url());
        Activity screen = AppDriver.launch();
        System.out.println("Started: " + screen.getClass().getSimpleName());
        screen = AppDriver.next(screen, 30000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + AppDriver.texts(screen));
        File png = new File("target/start.png");
        AppDriver.png(screen, png);
        System.out.println("Drawn to " + png.getPath());
        backend.stop();
    }
}
