// Stand-in for the OneKit plug-in host: facts about the host app.
package com.volcengine.onekit.service;

public class AppInfo {
    private final String mChannel;

    public AppInfo(String channel) {
        mChannel = channel;
    }

    public String getChannel() {
        return mChannel;
    }
}
