/*
 * Fetches push settings from the server in the background and repeats on a timer. Each run queues
 * the request on a thread pool and at once reposts itself to the push thread handler with the
 * stored interval, so the schedule continues even when a fetch fails. A successful response passes
 * its settings to the push service and stores the interval the server sent for later rounds.
 */
package com.volcengine.push.tasks;

import android.content.Context;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.volcengine.push.core.AppProvider;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.app.MessageAppHooks;
import com.ss.android.pushmanager.setting.PushSetting;
import com.volcengine.push.interfaze.IPushService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 同步配置信息请求
 * Periodic settings fetch. Each run schedules the next one.
 */
public class SyncSettingsTask implements Runnable {

    private final IPushService mService;

    public SyncSettingsTask(IPushService service) {
        mService = service;
    }

    @Override
    public void run() {
        ThreadPlus.submitRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty string from a failed request makes the JSONObject constructor
                    // throw; that and any other error are printed, and only this round is skipped.
                    JSONObject jsonObject = new JSONObject(requestSettings());
                    String message = jsonObject.optString("message");
                    if (!"success".equals(message)) {
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    JSONObject settings = data.optJSONObject("settings");
                    if (settings != null) {
                        Context context = AppProvider.getApp();
                        mService.updateSettings(context, settings);
                        Map<String, Object> mapSetting = new HashMap<>();
                        // Stores the server's interval, or two hours (7,200,000 ms) when it is
                        // absent, for later reposting.
                        mapSetting.put("interval_query_settings", settings.optLong("interval_query_settings", TimeUnit.HOURS.toMillis(2)));
                        PushSetting.getInstance().saveMapToProvider(mapSetting);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This runs before the fetch finishes, so the delay uses the interval stored by an earlier
        // round; a newly received interval takes effect one round later.
        PushThreadHandlerManager.inst().postRunnable(this,
                PushSetting.getInstance().getProviderLong("interval_query_settings", TimeUnit.HOURS.toMillis(2)));
    }

    private String requestSettings() {
        String url = "https://api.settings.example/service/settings/v3/?caller_name=push";
        Map<String, String> commonParams = MessageAppHooks.getPushHook().getHttpCommonParams();
        url = ToolUtils.addUrlParam(url, commonParams);
        try {
            return NetworkClient.getDefault().get(url);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
