// Stand-in for the native libraries of Tencent YouTu liveness (YTCommonLiveness, YTLiveness), whose
// calls this folder's Java classes answer: loading one of them is loading this stand-in; any other
// library is loaded by the system as before.
package com.tencent.youtu.liveness;

import java.util.Arrays;
import java.util.List;

public final class YTNativeLibraries {
    private static final List<String> STOOD_IN = Arrays.asList("YTCommonLiveness", "YTLiveness");

    private YTNativeLibraries() {
    }

    public static void loadLibrary(String name) {
        if (!STOOD_IN.contains(name)) System.loadLibrary(name);
    }
}
