/*
 * Registers the push service as one component whose factory configures push and then starts
 * monitoring and push once a device ID arrives. The factory reads AppInfo, Context and InitOptions
 * from the container; without InitOptions it returns the service untouched. Otherwise it
 * configures push on the application right away and asks UniDevice for the device ID
 * asynchronously. The callback then sets up the SDK monitor and posts the push start, so start
 * always follows configuration and gets the same device ID the monitor header carries.
 */
package com.volcengine.push.onekit;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.volcengine.onekit.component.Component;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.component.ComponentFactory;
import com.volcengine.onekit.component.ComponentRegistrar;
import com.volcengine.onekit.model.InitOptions;
import com.volcengine.onekit.service.AppInfo;
import com.volcengine.onekit.service.UniDevice;
import com.volcengine.onekit.service.UniDeviceCallback;
import com.volcengine.push.IVePushService;
import com.volcengine.push.VePush;
import com.volcengine.push.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushInitForOneKit implements ComponentRegistrar {

    private static final String TAG = PushInitForOneKit.class.getSimpleName();


    @Override
    public List<Component> getComponents() {
        Component component = new Component.Builder(IVePushService.class)
                .enablePrivacy()
                .factory(new ComponentFactory<IVePushService>() {
                    @Override
                    public IVePushService create(ComponentContainer componentContainer) {
                        AppInfo appInfo = componentContainer.get(AppInfo.class);
                        Context context = componentContainer.get(Context.class);
                        InitOptions initOptions = componentContainer.get(InitOptions.class);

                        Logger.d(TAG, "onekit initliaze push");

                        // With no InitOptions, this factory neither configures nor starts push;
                        // the caller still receives the service object.
                        if (initOptions == null) {
                            return VePush.getService();
                        }

                        // appId arrives as a string but push needs an int; a non-numeric appId
                        // makes Integer.valueOf throw NumberFormatException out of create.
                        int aid = Integer.valueOf(initOptions.appId);
                        String channel = appInfo.getChannel();
                        final Application application = (Application) context.getApplicationContext();
                        // Both monitor URLs append a fixed path directly to the monitor host, so a
                        // host ending in a slash yields a double slash in the URL.
                        final String sdkMonitorConfigHost = initOptions.sdkMonitorHost + "/mars/base/settings/get";
                        final String sdkMonitorReportHost = initOptions.sdkMonitorHost + "/mars/base/monitor/collect/c/performance/";

                        // Push is configured synchronously before the device ID is requested, so
                        // the start in the callback always runs against an initialized VePush.
                        initPush(application, aid, initOptions.pushHost, channel);

                        UniDevice uniDevice = componentContainer.get(UniDevice.class);

                        // The device ID may arrive later and on another thread; create returns at
                        // once, and the monitor setup and push start happen only when this
                        // callback fires.
                        uniDevice.getAsyncUniDeviceID(new UniDeviceCallback() {
                            @Override
                            public void onUniDeviceID(String deviceId) {
                                initSDKMonitor(application, initOptions.appId, deviceId, channel, sdkMonitorConfigHost, sdkMonitorReportHost);
                                startPush(application, deviceId);
                            }
                        });

                        return VePush.getService();
                    }
                }).build();

        List<Component> components = new ArrayList<>();
        components.add(component);

        return components;
    }

    /**
     * Builds a configuration from the app ID, push host and channel and hands it to VePush; this
     * has to happen before start.
     */
    private void initPush(Application application, int aid, String host, String channel) {

        VePush.Configuration configuration = VePush.Configuration.Builder.create(application, aid, host)
                .channel(channel)
                .build();

        VePush.initOnApplication(configuration);
    }

    /**
     * Sets up SDK monitoring under a fixed monitor key, with a header that ties reports to the
     * host app ID, device ID, channel and package; the version values are fixed rather than read
     * from the package.
     */
    private void initSDKMonitor(Application context, String aid, String did, String channel, String configHost, String reportHost) {
        String updateVersionCode = String.valueOf(10000);
        String version = "1.0.0";
        String packageName = context.getPackageName();

        JSONObject header = new JSONObject();
        try {
            header.put("aid", "SDK_MONITOR_APP_ID");
            header.put("device_id", did);
            // The string app ID is parsed again here; if that throws, the exception is only logged
            // and the header lacks every field after this one.
            header.put("host_aid", Integer.valueOf(aid));
            header.put("app_version", version);
            header.put("channel", channel);
            header.put("update_version_code", updateVersionCode);
            header.put("package_name", packageName);
        } catch (Exception e) {
            Logger.e(TAG, "Build header for SDKMonitor failed, reason = " + e.getMessage());
        }

        // The config and report URLs are registered under the same key that initMonitor is then
        // given.
        SDKMonitorUtils.setConfigUrl("SDK_MONITOR_APP_ID", Arrays.asList(configHost));
        SDKMonitorUtils.setDefaultReportUrl("SDK_MONITOR_APP_ID", Collections.singletonList(reportHost));

        SDKMonitorUtils.initMonitor(context.getApplicationContext(), "SDK_MONITOR_APP_ID",
                header, true, new SDKMonitor.IGetExtendParams() {

                    @Override
                    public String getSessionId() {
                        return null;
                    }

                    @Override
                    public Map<String, String> getCommonParams() {
                        return null;
                    }
                });
    }

    /**
     * Posts start to the looper of whichever thread delivers the device ID, so start runs after
     * that thread's current message finishes instead of inline in the callback.
     */
    private void startPush(Application application, String did) {
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                VePush.getService().start(application, did);
            }
        });
    }
}
