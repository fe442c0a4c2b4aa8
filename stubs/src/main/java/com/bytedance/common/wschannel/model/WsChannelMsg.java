// Stand-in for the long-connection library: a message that arrived on the connection.
package com.bytedance.common.wschannel.model;

public class WsChannelMsg {
    private final byte[] mPayload;

    public WsChannelMsg(byte[] payload) {
        mPayload = payload;
    }

    public byte[] getPayload() {
        return mPayload;
    }
}
