/*
 * Holds one process-wide hook that supplies common HTTP parameters; it is volatile, so a hook set
 * on one thread is seen by request threads.
 */
package com.ss.android.pushmanager.app;

import java.util.Map;

public class MessageAppHooks {

    private static volatile PushHook sPushHook;

    public static PushHook getPushHook() {
        return sPushHook;
    }

    public static void setPushHook(PushHook pushHook) {
        sPushHook = pushHook;
    }

    public interface PushHook {

        Map<String, String> getHttpCommonParams();
    }
}
