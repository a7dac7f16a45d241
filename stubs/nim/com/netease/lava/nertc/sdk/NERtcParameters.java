// Stand-in for the NetEase NERtc SDK: engine parameters, kept by key.
package com.netease.lava.nertc.sdk;

import java.util.HashMap;
import java.util.Map;

public class NERtcParameters {
    public static final String KEY_PUBLISH_SELF_STREAM = "publish_self_stream";

    final Map<String, Object> values = new HashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }
}
