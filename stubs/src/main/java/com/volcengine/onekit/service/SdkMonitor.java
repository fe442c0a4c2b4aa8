// Stand-in for the OneKit host's monitoring service: keeps what crash monitoring got.
package com.volcengine.onekit.service;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class SdkMonitor {
    public List<Object> crashMonitor;

    public void initMonitorCrash(Context context, String aid, long versionCode, String versionName, String packageName) {
        crashMonitor = Arrays.asList(aid, versionCode, versionName, packageName);
    }
}
