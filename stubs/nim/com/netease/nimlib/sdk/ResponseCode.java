// Stand-in for the NetEase IM SDK: the result codes that the stand-in answers with.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** login refused */
    int RES_EUNKNOWN = 302;
    /** not logged in, or a local failure */
    int RES_EXCEPTION = 1000;
    /** the receiver has the sender in its blacklist */
    int RES_IN_BLACK_LIST = 7101;
}
