/*
 * Contract for one push channel: each call gets that channel's push type, and VePushService
 * registers an adapter only after isPushAvailable returns true.
 */
package com.volcengine.push.channel;

import android.content.Context;

public interface IPushAdapter {

    boolean isPushAvailable(Context context, int pushType);

    void registerPush(Context context, int pushType);

    void setAlias(Context context, String alias, int pushType);

    void unregisterPush(Context context, int pushType);

    void trackPush(Context context, int pushType, Object event);

    boolean checkThirdPushConfig(Context context);

    boolean requestNotificationPermission(int pushType);
}
