package android.support.v4.app;

/**
 * Build shim, not a library class in use: ARouter's annotation processor (arouter-compiler 1.5.2)
 * looks this pre-AndroidX type up before it reads any route, and stops when it is absent. No app
 * code uses it.
 */
public class Fragment {
}
