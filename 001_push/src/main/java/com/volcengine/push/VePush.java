/*
 * Holds the single push service and sets the global state the push code reads: the application,
 * the configuration and the hook that gives common request parameters. initOnApplication must run
 * before the service starts or sends requests. A Configuration is filled in place through its
 * Builder.
 */
package com.volcengine.push;

import android.app.Application;

import com.ss.android.pushmanager.app.MessageAppHooks;
import com.ss.android.pushmanager.setting.PushSetting;
import com.volcengine.push.core.AppProvider;
import com.volcengine.push.core.PushSupporter;
import com.volcengine.push.core.VePushService;

import java.util.HashMap;
import java.util.Map;

public class VePush {

    private static final VePushService SERVICE = new VePushService();

    public static VePushService getService() {
        return SERVICE;
    }

    /**
     * Sets what the push tasks read.
     */
    public static void initOnApplication(Configuration configuration) {
        AppProvider.initApp(configuration.mApplication);
        PushSupporter.get().setConfiguration(configuration);
        MessageAppHooks.setPushHook(() -> {
            Map<String, String> params = new HashMap<>();
            PushSetting.getInstance().getSSIDs(params);
            // Renames the stored "did" to "device_id"; with no stored id the value is null, and
            // addUrlParam then leaves it out of the URL.
            params.put("device_id", params.remove("did"));
            params.put("aid", String.valueOf(configuration.mAid));
            // The channel is null unless the builder set one, and it is then left out of the URL
            // as well.
            params.put("channel", configuration.mChannel);
            return params;
        });
    }

    public static class Configuration {

        public final int mAid;
        public final String mHost;
        private final Application mApplication;
        private String mChannel;

        private Configuration(Application application, int aid, String host) {
            mApplication = application;
            mAid = aid;
            mHost = host;
        }

        public static class Builder {

            private final Configuration mConfiguration;

            private Builder(Configuration configuration) {
                mConfiguration = configuration;
            }

            public static Builder create(Application application, int aid, String host) {
                return new Builder(new Configuration(application, aid, host));
            }

            public Builder channel(String channel) {
                mConfiguration.mChannel = channel;
                return this;
            }

            /**
             * Returns the builder's own instance, not a copy, so a later channel call still
             * changes it.
             */
            public Configuration build() {
                return mConfiguration;
            }
        }
    }
}
