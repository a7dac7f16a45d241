// Stand-in for Tencent YouTu liveness (face verification is not rebuilt): a captured image.
package com.tencent.youtu.ytagreflectlivecheck.jni.model;

public class YTImageInfo {
}
