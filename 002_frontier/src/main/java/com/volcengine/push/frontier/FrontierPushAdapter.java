/*
 * Bridges the push SDK to a websocket channel. registerPush subscribes this listener under the
 * configured push service id. The token for the frontier channel id is reported to the third-party
 * service in two cases: when the channel is already connected at registration, and on each later
 * CONNECTED event. Each received message has its payload passed through MessageUtil.decodeBase64
 * and handed to the push message handler. unregisterPush removes the subscription, while setAlias
 * and trackPush do nothing.
 */
package com.volcengine.push.frontier;

import android.app.Application;
import android.content.Context;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.volcengine.onekit.OneKitApp;
import com.volcengine.onekit.model.InitOptions;
import com.volcengine.onekit.service.WsChannelWrapper;
import com.volcengine.push.channel.IPushAdapter;
import com.volcengine.push.channel.PushChannelHelper;
import com.volcengine.push.core.AppProvider;
import com.volcengine.push.core.PushSupporter;
import com.volcengine.push.util.MessageUtil;

import org.json.JSONObject;

public class FrontierPushAdapter implements OnMessageReceiveListener, IPushAdapter {
    private static final String TAG = "FrontierPushAdapter";
    // Token uploaded for the frontier channel: "<appId>_10000"
    private static final String CONN_TAG = OneKitApp.getInstance().get(InitOptions.class).appId + "_10000";
    /**
     * -1 means the channel id has not been looked up yet.
     */
    private static int FRONTIER_PUSH = -1;

    /**
     * Looks up the channel id registered for this class name and caches it; if the lookup itself
     * yields -1, it is repeated on the next call.
     */
    public static int getFrontierPush() {
        if (FRONTIER_PUSH == -1) {
            FRONTIER_PUSH = PushChannelHelper.inst(AppProvider.getApp()).getChannelId(FrontierPushAdapter.class.getName());
        }
        return FRONTIER_PUSH;
    }

    @Override
    public boolean isPushAvailable(Context context, int pushType) {
        // The adapter is available only for the channel id assigned to it.
        return pushType == getFrontierPush();
    }

    @Override
    public void onReceiveConnectEvent(ConnectEvent connectEvent, JSONObject jsonObject) {
        PushSupporter.logger().d(TAG, "onReceiveConnectEvent, connectEvent = " + connectEvent + ", jsonObject = " + jsonObject);
        // Only CONNECTED triggers a token upload; other states are just logged.
        if (ConnectionState.CONNECTED == connectEvent.connectionState) {
            sendToken();
        }
    }

    @Override
    public void onReceiveMsg(WsChannelMsg wsChannelMsg) {
        PushSupporter.logger().d(TAG, "Receive frontier message");
        byte[] payload = wsChannelMsg.getPayload();
        // The payload bytes become a String with the platform default charset before decoding.
        String pushMsg = MessageUtil.decodeBase64(TAG, new String(payload));
        PushSupporter.pushMsgHandler().handlePushMessage(pushMsg);
    }

    @Override
    public void registerPush(Context context, int pushType) {
        PushSupporter.logger().i(TAG, "registerFrontierPush");
        WsChannelWrapper wsChannelWrapper = OneKitApp.getInstance().get(WsChannelWrapper.class);
        // Parsing happens before any channel call, so a non-numeric pushServiceId throws here and
        // nothing gets registered.
        int serviceId = Integer.valueOf(OneKitApp.getInstance().get(InitOptions.class).pushServiceId);
        // Handles a channel that is already up at registration; otherwise onReceiveConnectEvent
        // sends the token once CONNECTED arrives.
        if (wsChannelWrapper.isConnected()) {
            sendToken();
        }

        wsChannelWrapper.registerChannel(serviceId, this);
    }

    @Override
    public void setAlias(Context context, String alias, int pushType) {
    }

    @Override
    public void unregisterPush(Context context, int pushType) {
        PushSupporter.logger().i(TAG, "unregisterFrontierPush");
        WsChannelWrapper wsChannelWrapper = OneKitApp.getInstance().get(WsChannelWrapper.class);
        // Parsed the same way as in registerPush, so the same channel is unsubscribed.
        int serviceId = Integer.valueOf(OneKitApp.getInstance().get(InitOptions.class).pushServiceId);
        wsChannelWrapper.unregisterChannel(serviceId);
    }

    @Override
    public void trackPush(Context context, int pushType, Object event) {
    }

    @Override
    public boolean checkThirdPushConfig(Context context) {
        return true;
    }

    @Override
    public boolean requestNotificationPermission(int pushType) {
        return false;
    }

    private String getToken() {
        return CONN_TAG;
    }

    /**
     * The token is reported together with the cached frontier channel id.
     */
    private void sendToken() {
        Application application = AppProvider.getApp();
        String token = getToken();
        PushSupporter.get().getThirdService().registerSenderSuccessAndUploadToken(application, getFrontierPush(),
                token);
    }
}
