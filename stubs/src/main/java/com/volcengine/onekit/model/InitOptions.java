// Stand-in for the OneKit plug-in host: the options the host app gives its plug-ins.
package com.volcengine.onekit.model;

public class InitOptions {
    public String appId;
    public String pushServiceId;
    public String pushHost;
    public String sdkMonitorHost;
}
