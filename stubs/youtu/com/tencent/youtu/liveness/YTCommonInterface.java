// Stand-in for Tencent YouTu liveness (face verification is not rebuilt): its licence check.
// There is no licence server to ask, so every licence is refused (a non-zero code).
package com.tencent.youtu.liveness;

public class YTCommonInterface {
    public static final int LICENCE_REFUSED = 1;

    public static int initAuthByString(String licence, String key) {
        return LICENCE_REFUSED;
    }
}
