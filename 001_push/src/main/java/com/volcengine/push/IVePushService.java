/*
 * Entry points to start push with a device id and to set an alias.
 */
package com.volcengine.push;

import android.app.Application;

public interface IVePushService {

    void start(Application application, String did);

    void setAlias(String alias, ICallback callback);
}
