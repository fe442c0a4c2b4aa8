/*
 * Reads and writes push values in the "push_setting" preferences of the application held by
 * AppProvider, always storing them as text; longs are parsed back from that text.
 */
package com.ss.android.pushmanager.setting;

import android.content.SharedPreferences;

import com.volcengine.push.core.AppProvider;

import java.util.Map;

/**
 * Push's stored values, as text in the application's SharedPreferences.
 */
public class PushSetting {

    private static final PushSetting INSTANCE = new PushSetting();

    public static PushSetting getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // Looked up on each call, so AppProvider.initApp must have run first.
        return AppProvider.getApp().getSharedPreferences("push_setting", 0);
    }

    public String getAlias() {
        return preferences().getString("alias", null);
    }

    public void setAlias(String alias) {
        preferences().edit().putString("alias", alias).apply();
    }

    public void getSSIDs(Map<String, String> ssids) {
        // Always sets "did", and sets it to null when no device id is stored.
        ssids.put("did", preferences().getString("did", null));
    }

    public void saveMapToProvider(Map<String, ?> values) {
        SharedPreferences.Editor editor = preferences().edit();
        // String.valueOf stores a null value as the text "null".
        values.forEach((key, value) -> editor.putString(key, String.valueOf(value)));
        editor.apply();
    }

    public long getProviderLong(String key, long defaultValue) {
        String value = preferences().getString(key, null);
        // Text that is not a decimal long makes Long.parseLong throw NumberFormatException.
        return value == null ? defaultValue : Long.parseLong(value);
    }
}
