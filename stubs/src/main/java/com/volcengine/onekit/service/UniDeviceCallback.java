// Stand-in for the OneKit plug-in host: receives the device ID.
package com.volcengine.onekit.service;

public interface UniDeviceCallback {
    void onUniDeviceID(String deviceId);
}
