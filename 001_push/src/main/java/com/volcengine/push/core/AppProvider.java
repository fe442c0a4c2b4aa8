/*
 * Keeps the application for code that has no context; it is null until initApp runs, and volatile
 * so other threads see it.
 */
package com.volcengine.push.core;

import android.app.Application;

public class AppProvider {

    private static volatile Application sApp;

    public static Application getApp() {
        return sApp;
    }

    public static void initApp(Application application) {
        sApp = application;
    }
}
