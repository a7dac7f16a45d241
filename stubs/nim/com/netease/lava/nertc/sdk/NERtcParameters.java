// Stand-in for the NetEase NERtc SDK: engine parameters (the engine has no media to apply them to).
package com.netease.lava.nertc.sdk;

public class NERtcParameters {
    public static final String KEY_PUBLISH_SELF_STREAM = "publish_self_stream";

    public void set(String key, Object value) {
    }
}
