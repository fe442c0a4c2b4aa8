/*
 * Sets up the OneKit host in onCreate: the init options and host services go into the OneKitApp
 * container, and then the push and frontier plug-ins are registered and build their components
 * from those entries.
 */
package com.volcengine.push.example;

import android.app.Application;
import android.content.Context;

import com.volcengine.onekit.OneKitApp;
import com.volcengine.onekit.model.InitOptions;
import com.volcengine.onekit.service.AppInfo;
import com.volcengine.onekit.service.SdkMonitor;
import com.volcengine.onekit.service.UniDevice;
import com.volcengine.onekit.service.WsChannelWrapper;
import com.volcengine.push.frontier.FrontierComponentRegistrar;
import com.volcengine.push.onekit.PushInitForOneKit;

/** Does the OneKit host's part, with the stand-ins from stubs/. */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InitOptions options = new InitOptions();
        // appId and pushServiceId are text; the test reads them back as aid 10001 and service id
        // 1001.
        options.appId = "10001";
        options.pushServiceId = "1001";
        options.pushHost = "http://localhost:8080";
        options.sdkMonitorHost = "http://localhost:8080";
        OneKitApp oneKit = OneKitApp.getInstance();
        // All entries are put before either register call, because register throws
        // IllegalStateException when a required dependency is missing.
        oneKit.put(InitOptions.class, options);
        oneKit.put(AppInfo.class, new AppInfo("example"));
        oneKit.put(Context.class, this);
        oneKit.put(UniDevice.class, new UniDevice(this));
        oneKit.put(WsChannelWrapper.class, new WsChannelWrapper());
        oneKit.put(SdkMonitor.class, new SdkMonitor());
        oneKit.register(new PushInitForOneKit());
        oneKit.register(new FrontierComponentRegistrar());
    }
}
