// Stand-in for the shuzilm device-id SDK: receives the device id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
