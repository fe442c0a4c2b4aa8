// Stand-in for the monitoring library: keeps what it was given, per app id.
package com.bytedance.framwork.core.apm;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new ConcurrentHashMap<>();

    public static SDKMonitor getInstance(String aid) {
        return MONITORS.computeIfAbsent(aid, key -> new SDKMonitor());
    }

    public static void setConfigUrl(String aid, List<String> urls) {
        getInstance(aid).configUrls = urls;
    }

    public static void setDefaultReportUrl(String aid, List<String> urls) {
        getInstance(aid).reportUrls = urls;
    }

    public static void initMonitor(Context context, String aid, JSONObject header, boolean enable,
            SDKMonitor.IGetExtendParams params) {
        getInstance(aid).header = header;
    }
}
