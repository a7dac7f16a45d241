// Stand-in for the NetEase IM SDK: a listener that the services' observe* calls register.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
