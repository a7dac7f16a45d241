// Stand-in for the NetEase IM SDK: the extras that the SDK puts on the intents it starts.
package com.netease.nimlib.sdk;

public class NimIntent {
    /** On a notification's entrance: the tapped notification's messages, an ArrayList of IMMessage. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
}
