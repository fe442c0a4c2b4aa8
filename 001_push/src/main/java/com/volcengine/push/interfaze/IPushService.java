/*
 * Lets a caller hand a settings JSON object to the push service.
 */
package com.volcengine.push.interfaze;

import android.content.Context;

import org.json.JSONObject;

public interface IPushService {

    void updateSettings(Context context, JSONObject settings);
}
