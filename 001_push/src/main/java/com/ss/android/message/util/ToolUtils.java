/*
 * Appends query parameters to a URL in the map's iteration order, Uri-encoding keys and values and
 * skipping entries whose value is null.
 */
package com.ss.android.message.util;

import android.net.Uri;

import java.util.Map;

public class ToolUtils {

    public static String addUrlParam(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        params.forEach((key, value) -> {
            if (value != null) {
                // '?' is used only while the URL has none yet, else '&': "h/p" with a=1 and b=2
                // gives "h/p?a=1&b=2".
                builder.append(builder.indexOf("?") < 0 ? '?' : '&')
                        .append(Uri.encode(key)).append('=').append(Uri.encode(value));
            }
        });
        return builder.toString();
    }
}
