// Stand-in for Tencent TuringCam (camera anti-fraud, not rebuilt): nothing is checked.
package com.tencent.turingcam;

import android.content.Context;

public class TuringFaceDefender {
    public static void init(Context context) {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
