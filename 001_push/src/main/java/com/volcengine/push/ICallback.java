/*
 * Callback that reports an outcome as a numeric code and a message.
 */
package com.volcengine.push;

public interface ICallback {

    void onMessage(int code, String message);
}
