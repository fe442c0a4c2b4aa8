package com.volcengine.push.channel;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The push channels by id and adapter class. A channel is there when its adapter is in the build.
 */
public class PushChannelHelper {

    private static final Map<Integer, String> CHANNELS =
            Collections.singletonMap(1, "com.volcengine.push.frontier.FrontierPushAdapter");
    private static final PushChannelHelper INSTANCE = new PushChannelHelper();

    /**
     * The context is not used; every caller gets the same helper.
     */
    public static PushChannelHelper inst(Context context) {
        return INSTANCE;
    }

    /**
     * @return -1 when the adapter is unknown or not there
     */
    public int getChannelId(String adapterClassName) {
        for (Map.Entry<Integer, IPushAdapter> channel : getAdapters().entrySet()) {
            // Matches by class name, because getAdapters makes new instances on each call.
            if (channel.getValue().getClass().getName().equals(adapterClassName)) {
                return channel.getKey();
            }
        }
        return -1;
    }

    /**
     * Each call creates the adapters anew through their no-argument constructors. A class that
     * cannot be loaded or built is left out.
     */
    public Map<Integer, IPushAdapter> getAdapters() {
        Map<Integer, IPushAdapter> adapters = new HashMap<>();
        for (Map.Entry<Integer, String> channel : CHANNELS.entrySet()) {
            try {
                adapters.put(channel.getKey(),
                        (IPushAdapter) Class.forName(channel.getValue()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // not in this build
            }
        }
        return adapters;
    }
}
