// Stand-in for the NetEase IM SDK: a listener that the services' observe* calls register.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
