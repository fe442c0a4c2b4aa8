// Stand-in for the OneKit host's long connection: a listener per service id; the host side
// changes its state and delivers payloads.
package com.volcengine.onekit.service;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WsChannelWrapper {
    private final Map<Integer, OnMessageReceiveListener> mListeners = new HashMap<>();
    private boolean mConnected;

    public boolean isConnected() {
        return mConnected;
    }

    public void registerChannel(int serviceId, OnMessageReceiveListener listener) {
        mListeners.put(serviceId, listener);
    }

    public void unregisterChannel(int serviceId) {
        mListeners.remove(serviceId);
    }

    public void onConnectionChanged(ConnectionState state) {
        mConnected = state == ConnectionState.CONNECTED;
        for (OnMessageReceiveListener listener : new ArrayList<>(mListeners.values())) {
            listener.onReceiveConnectEvent(new ConnectEvent(state), new JSONObject());
        }
    }

    public boolean deliver(int serviceId, byte[] payload) {
        OnMessageReceiveListener listener = mListeners.get(serviceId);
        if (listener != null) {
            listener.onReceiveMsg(new WsChannelMsg(payload));
        }
        return listener != null;
    }
}
