/*
 * Carries out the push work: start stores the device id, registers each available channel adapter
 * and syncs settings, and setAlias hands off to an alias task. Adapters pass it tokens to upload
 * and messages to show as notifications. Uploads run on a pool thread and post JSON to the
 * configured host, with the hook's common parameters in the URL.
 */
package com.volcengine.push.core;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.ApiConstants;
import com.ss.android.pushmanager.app.MessageAppHooks;
import com.ss.android.pushmanager.setting.PushSetting;
import com.volcengine.push.ICallback;
import com.volcengine.push.IVePushService;
import com.volcengine.push.channel.PushChannelHelper;
import com.volcengine.push.interfaze.IPushService;
import com.volcengine.push.tasks.SetAliasTask;
import com.volcengine.push.tasks.SyncSettingsTask;
import com.volcengine.push.utils.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VePushService implements IVePushService, IPushService {

    private static final String TAG = "VePushService";
    /**
     * Last notification id used; each message takes the next one, so a new notification does not
     * replace an earlier one.
     */
    private int mNotificationId;

    @Override
    public void start(Application application, String did) {
        Logger.i(TAG, "start push, did = " + did);
        // Stored before adapters register, because a token upload reads "did" back from these
        // settings.
        PushSetting.getInstance().saveMapToProvider(Collections.singletonMap("did", did));
        PushChannelHelper.inst(application).getAdapters().forEach((pushType, adapter) -> {
            if (adapter.isPushAvailable(application, pushType)) {
                adapter.registerPush(application, pushType);
            }
        });
        new SyncSettingsTask(this).run();
    }

    @Override
    public void setAlias(String alias, ICallback callback) {
        new SetAliasTask(alias, callback).run();
    }

    @Override
    public void updateSettings(Context context, JSONObject settings) {
        // The JSONObject is stored through String.valueOf, that is as its JSON text, under
        // "settings".
        PushSetting.getInstance().saveMapToProvider(Collections.singletonMap("settings", settings));
    }

    public void registerSenderSuccessAndUploadToken(Context context, int pushType, String token) {
        // Returns at once; the upload runs on a pool thread, and any failure there, including a
        // missing hook or configuration, is only logged.
        ThreadPlus.submitRunnable(() -> {
            try {
                Map<String, String> ssids = new HashMap<>();
                PushSetting.getInstance().getSSIDs(ssids);
                String url = ToolUtils.addUrlParam(ApiConstants.getUrl("/bytepush/upload_token"),
                        MessageAppHooks.getPushHook().getHttpCommonParams());
                // A null did leaves the key out, because org.json's put removes a key that is
                // given null.
                JSONObject body = new JSONObject().put("appid", PushSupporter.get().getConfiguration().mAid)
                        .put("did", ssids.get("did")).put("push_type", pushType).put("token", token);
                String response = NetworkClient.getDefault().post(url,
                        body.toString().getBytes(StandardCharsets.UTF_8), false, "application/json; charset=utf-8",
                        false);
                Logger.i(TAG, "upload token " + token + ", response = " + response);
            } catch (Exception e) {
                Logger.e(TAG, "upload token failed, reason = " + e);
            }
        });
    }

    public void handlePushMessage(String message) {
        JSONObject json;
        try {
            // Text that is not a JSON object is logged and dropped, and no notification is shown.
            json = new JSONObject(message);
        } catch (Exception e) {
            Logger.e(TAG, "not a push message: " + message);
            return;
        }
        Context context = AppProvider.getApp();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists with this id does not duplicate it, so doing this
        // for each message is harmless.
        manager.createNotificationChannel(new NotificationChannel(TAG, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        // A missing "title" or "text" becomes an empty string through optString; the pre-increment
        // makes the first id 1.
        manager.notify(++mNotificationId, new Notification.Builder(context, TAG)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(json.optString("title"))
                .setContentText(json.optString("text"))
                .build());
    }
}
