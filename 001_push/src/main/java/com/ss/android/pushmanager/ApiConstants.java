/*
 * Prefixes a path with the configured host, and throws until VePush.initOnApplication has set a
 * configuration.
 */
package com.ss.android.pushmanager;

import com.volcengine.push.core.PushSupporter;

public class ApiConstants {

    public static String getUrl(String path) {
        return PushSupporter.get().getConfiguration().mHost + path;
    }
}
