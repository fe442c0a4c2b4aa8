// Stand-in for the long-connection library: the states of the connection.
package com.bytedance.common.wschannel.event;

public enum ConnectionState {
    CONNECTING, CONNECTED
}
