// Stand-in for the OneKit host's device service: a random, kept ID, given on the main looper.
package com.volcengine.onekit.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;

public class UniDevice {
    private final SharedPreferences mPreferences;

    public UniDevice(Context context) {
        mPreferences = context.getSharedPreferences("onekit_device", Context.MODE_PRIVATE);
    }

    public void getAsyncUniDeviceID(UniDeviceCallback callback) {
        if (!mPreferences.contains("device_id")) {
            long id = new SecureRandom().nextLong() & Long.MAX_VALUE;
            mPreferences.edit().putString("device_id", String.valueOf(id)).apply();
        }
        String deviceId = mPreferences.getString("device_id", null);
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("UniDevice", "device ID delivered: " + deviceId);
            callback.onUniDeviceID(deviceId);
        });
    }
}
