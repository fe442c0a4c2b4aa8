/*
 * Single access point to the configuration, a shared logger and the push service; pushMsgHandler
 * and getThirdService return the same VePush service. The configuration stays null until
 * VePush.initOnApplication sets it.
 */
package com.volcengine.push.core;

import com.volcengine.push.VePush;
import com.volcengine.push.VePush.Configuration;
import com.volcengine.push.utils.Logger;

public class PushSupporter {

    private static final PushSupporter INSTANCE = new PushSupporter();
    private static final Logger LOGGER = new Logger();
    /**
     * Volatile so that threads other than the one calling setConfiguration see it.
     */
    private volatile Configuration mConfiguration;

    public static PushSupporter get() {
        return INSTANCE;
    }

    public static Logger logger() {
        return LOGGER;
    }

    public static VePushService pushMsgHandler() {
        return VePush.getService();
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public void setConfiguration(Configuration configuration) {
        mConfiguration = configuration;
    }

    public VePushService getThirdService() {
        return VePush.getService();
    }
}
