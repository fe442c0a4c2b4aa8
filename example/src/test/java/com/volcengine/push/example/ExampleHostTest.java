package com.volcengine.push.example;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.volcengine.onekit.OneKitApp;
import com.volcengine.onekit.service.SdkMonitor;
import com.volcengine.onekit.service.WsChannelWrapper;
import com.volcengine.push.IVePushService;
import com.volcengine.push.core.PushSupporter;
import com.volcengine.push.frontier.FrontierComponentRegistrar;
import com.volcengine.push.frontier.FrontierPushAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** The jobs from the example host's start; requests go to a client that keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleHostTest {
    /**
     * Each request as its URL, plus a space and the body when there is one.
     */
    private final BlockingQueue<String> mRequests = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> mResults = new LinkedBlockingQueue<>();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final SharedPreferences mSettings = mApp.getSharedPreferences("push_setting", 0);
    private final OneKitApp mHost = OneKitApp.getInstance();
    private final WsChannelWrapper mChannel = mHost.get(WsChannelWrapper.class);
    /**
     * A String is returned as the response body and a RuntimeException is thrown; the default
     * gives an empty response.
     */
    private volatile Object mAnswer = "";

    {
        NetworkClient.setDefault(new NetworkClient() {
            @Override
            public String post(String url, byte[] data, boolean compress, String type, boolean addParams) {
                mRequests.add(data == null ? url : url + " " + new String(data));
                if (mAnswer instanceof RuntimeException) {
                    throw (RuntimeException) mAnswer;
                }
                return (String) mAnswer;
            }
        });
    }

    private static void startPush() {
        // Runs the tasks queued on the main looper; tests call it before they expect push to have
        // started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Skips requests that lack path and returns the first one that has it, or null once a poll
     * waits millis without a request; 0 checks only what is already queued.
     */
    private String next(String path, long millis) throws InterruptedException {
        String request;
        do {
            request = mRequests.poll(millis, MILLISECONDS);
        } while (request != null && !request.contains(path));
        return request;
    }

    private String setAlias(String alias) throws InterruptedException {
        mHost.get(IVePushService.class).setAlias(alias, (code, msg) -> mResults.add(code + " " + msg));
        // Null when no callback arrives within 5 seconds.
        return mResults.poll(5, SECONDS);
    }

    @Test
    public void pushStartsWithTheDeliveredDeviceId() throws Exception {
        startPush();
        assertEquals(10001, PushSupporter.get().getConfiguration().mAid);
        var monitor = SDKMonitorUtils.getInstance("SDK_MONITOR_APP_ID");
        assertEquals(List.of("http://localhost:8080/mars/base/settings/get"), monitor.configUrls);
        assertEquals(List.of("http://localhost:8080/mars/base/monitor/collect/c/performance/"), monitor.reportUrls);
        String did = mApp.getSharedPreferences("onekit_device", 0).getString("device_id", "");
        assertEquals(did, monitor.header.getString("device_id"));
        assertEquals(did, mSettings.getString("did", null));
        assertTrue(mChannel.deliver(1001, new byte[0]));
    }

    @Test
    public void crashMonitoringStartsOnlyWithAnSdkMonitor() {
        assertEquals(Arrays.asList("376970", 10002903L, "1.0.2", "com.volcengine.push.frontier"),
                mHost.get(SdkMonitor.class).crashMonitor);
        // Registering again without an SdkMonitor must not throw, and OneKitApp.register throws
        // only for a missing required dependency.
        mHost.put(SdkMonitor.class, null);
        mHost.register(new FrontierComponentRegistrar());
    }

    @Test
    public void onlyConnectingUploadsTheToken() throws Exception {
        startPush();
        mChannel.onConnectionChanged(ConnectionState.CONNECTING);
        mChannel.onConnectionChanged(ConnectionState.CONNECTED);
        // Exactly one upload is expected after both state changes; a second one within 300 ms
        // fails the test.
        String upload = next("upload_token", 5000);
        assertTrue(upload.startsWith("http://localhost:8080/bytepush/upload_token?"));
        assertTrue(upload.endsWith("\"push_type\":1,\"token\":\"10001_10000\"}"));
        assertNull(next("upload_token", 300));
    }

    @Test
    public void payloadsAreShownUntilUnregistered() {
        startPush();
        ShadowNotificationManager shown = shadowOf(mApp.getSystemService(NotificationManager.class));
        byte[] payload = Base64.encode("{\"title\":\"Hi\",\"text\":\"there\"}".getBytes(), Base64.DEFAULT);
        assertTrue(mChannel.deliver(1001, payload));
        assertEquals("Hi", shadowOf(shown.getAllNotifications().get(0)).getContentTitle());
        assertEquals("there", shadowOf(shown.getAllNotifications().get(0)).getContentText());
        // This payload must not add a notification, so the count stays at 1.
        mChannel.deliver(1001, "plain text!".getBytes());
        assertEquals(1, shown.size());
        new FrontierPushAdapter().unregisterPush(mApp, 1);
        assertFalse(mChannel.deliver(1001, payload));
    }

    @Test
    public void aliasOutcomesAreReportedAndOnlySuccessIsStored() throws Exception {
        startPush();
        // A status_code with a message reaches the callback unchanged, as "1001 bad alias".
        mAnswer = "{\"status_code\":1001,\"message\":\"bad alias\"}";
        assertEquals("1001 bad alias", setAlias("tom"));
        mAnswer = "";
        // An empty response gives code 12 and a thrown client error gives code 11; only the code
        // is checked.
        assertTrue(setAlias("tom").startsWith("12 "));
        mAnswer = new IllegalStateException("down");
        assertTrue(setAlias("tom").startsWith("11 "));
        mAnswer = "{}";
        // Cleared so that next finds this call's request and not an earlier attempt's.
        mRequests.clear();
        assertEquals("0 ", setAlias("tom"));
        String request = next("\"alias\":\"tom\"", 0);
        assertTrue(request.startsWith("http://localhost:8080/bytepush/set_alias?"));
        assertTrue(request.contains("aid=10001"));
        // Repeating the stored alias reports 0 without sending any request, as the null check
        // below confirms.
        assertEquals("0 ", setAlias("tom"));
        assertNull(next("set_alias", 0));
    }

    @Test
    public void settingsApplyOnSuccessAndAreFetchedAgainAfterTheStoredInterval() throws Exception {
        mSettings.edit().putString("interval_query_settings", "60000").commit();
        // A "fail" message must leave the settings unapplied, which the contains check below
        // confirms.
        mAnswer = "{\"message\":\"fail\",\"data\":{\"settings\":{}}}";
        startPush();
        assertNotNull(next("/service/settings/v3/?caller_name=push&", 5000));
        mAnswer = "{\"message\":\"success\",\"data\":{\"settings\":{\"interval_query_settings\":30000}}}";
        // Robolectric's SystemClock.sleep advances the fake clock: at 59000 ms of the stored 60000
        // no refetch is due, and at 60000 one is.
        SystemClock.sleep(59000);
        assertNull(next("settings", 300));
        assertFalse(mSettings.contains("settings"));
        SystemClock.sleep(1000);
        next("settings", 5000);
        // Polls for up to about 500 ms until the new interval 30000, applied off the test thread,
        // is stored.
        for (int i = 0; i < 50 && !mSettings.getString("interval_query_settings", "").equals("30000"); i++) {
            Thread.sleep(10);
        }
        assertEquals("{\"interval_query_settings\":30000}", mSettings.getString("settings", null));
    }
}
