// Stand-in for the monitoring library: what one app id's monitor was set up with.
package com.bytedance.framwork.core.apm;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SDKMonitor {
    public List<String> configUrls;
    public List<String> reportUrls;
    public JSONObject header;

    public interface IGetExtendParams {
        String getSessionId();

        Map<String, String> getCommonParams();
    }
}
