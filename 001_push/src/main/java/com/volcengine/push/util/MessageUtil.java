package com.volcengine.push.util;

import android.util.Base64;

import com.volcengine.push.utils.Logger;

import java.nio.charset.StandardCharsets;

public class MessageUtil {

    /**
     * @return the UTF-8 text, or null, logged under the tag, when the text is not Base64
     */
    public static String decodeBase64(String tag, String base64) {
        try {
            // Only bad Base64 gives null. Bytes that are not valid UTF-8 become replacement
            // characters.
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Logger.e(tag, "Decode message failed, reason = " + e.getMessage());
            return null;
        }
    }
}
