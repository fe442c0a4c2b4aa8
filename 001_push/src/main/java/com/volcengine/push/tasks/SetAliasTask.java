/*
 * Sends an alias for this device to the push server and saves it locally on success, reporting the
 * outcome through an optional callback. run only queues the work on a thread pool. The worker
 * locks on the class, so concurrent alias updates run one at a time. That keeps the comparison
 * with the stored alias and the save after a successful request in step.
 */
package com.volcengine.push.tasks;

import android.text.TextUtils;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.ApiConstants;
import com.ss.android.pushmanager.app.MessageAppHooks;
import com.ss.android.pushmanager.setting.PushSetting;
import com.volcengine.push.VePush.Configuration;
import com.volcengine.push.ICallback;
import com.volcengine.push.core.PushSupporter;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置别名任务
 */
public class SetAliasTask implements Runnable {

    private final String mAlias;
    private final ICallback mCallback;

    public SetAliasTask(String alias, ICallback callback) {
        mAlias = alias;
        mCallback = callback;
    }

    @Override
    public void run() {
        ThreadPlus.submitRunnable(new Runnable() {
            @Override
            public void run() {
                synchronized (SetAliasTask.class) {
                    syncAlias();
                }
            }
        });
    }

    /**
     * Result codes are 0 for unchanged or accepted, 10 when push is not initialized, and 12 for an
     * empty response. Any exception while sending or parsing gives 11; otherwise the server's
     * status_code and message are passed through.
     */
    private void syncAlias() {
        String lastAlias = PushSetting.getInstance().getAlias();
        // Skips the request when the alias equals the stored one; TextUtils.equals treats two
        // nulls as equal, so clearing an already empty alias also succeeds without a request.
        if (TextUtils.equals(mAlias, lastAlias)) {
            onCallback(0, "");
            return;
        }
        MessageAppHooks.PushHook pushHook = MessageAppHooks.getPushHook();
        Configuration configuration = null;
        try {
            // getConfiguration may throw before setup; the exception is printed and the null
            // configuration is then reported as code 10.
            configuration = PushSupporter.get().getConfiguration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pushHook == null || configuration == null) {
            onCallback(10, "请先初始化BDPush");
            return;
        }
        Map<String, String> ssids = new HashMap<>();
        PushSetting.getInstance().getSSIDs(ssids);
        // The device ID comes from the stored SSIDs; if it is absent, JSONObject.put with a null
        // value leaves did out of the body.
        String did = ssids.get("did");
        Map<String, String> commonParams = pushHook.getHttpCommonParams();
        String url = ToolUtils.addUrlParam(ApiConstants.getUrl("/bytepush/set_alias"), commonParams);
        JSONObject body = new JSONObject();
        try {
            body.put("appid", configuration.mAid);
            body.put("did", did);
            body.put("alias", mAlias);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String response = NetworkClient.getDefault().post(url,
                    body.toString().getBytes(Charset.forName("UTF-8")), false, "application/json; charset=utf-8",
                    false);
            if (TextUtils.isEmpty(response)) {
                onCallback(12, "服务异常");
                return;
            }
            JSONObject respJson = new JSONObject(response);
            // A response without status_code reads as 0 and is treated as success.
            int code = respJson.optInt("status_code");
            if (code != 0) {
                String errMsg = respJson.optString("message");
                onCallback(code, errMsg);
                return;
            }
            // The local alias changes only after the server accepts it, so after a failed request
            // the next call with the same alias is sent again rather than skipped as unchanged.
            PushSetting.getInstance().setAlias(mAlias);
            onCallback(0, "");
        } catch (Exception e) {
            e.printStackTrace();
            onCallback(11, "网络异常，请求失败");
        }
    }

    private void onCallback(int code, String msg) {
        if (mCallback != null) {
            mCallback.onMessage(code, msg);
        }
    }

}
