/*
 * Holds one process-wide Application so the static helpers can reach a context without taking one
 * as a parameter. It also starts xUtils, so init must run before any helper that uses either.
 */
package com.example.mylibrary.application;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

/**
 * Keeps the application context for the helpers that take none, and starts xUtils.
 */
public class ApplicationHelper {
    private static ApplicationHelper instance;
    private Application application;

    public static synchronized ApplicationHelper getInstance() {
        if (instance == null) {
            instance = new ApplicationHelper();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        x.Ext.init(application);
    }

    public Context getApplicationContext() {
        // Null until init has run.
        return application;
    }
}
