// Stand-in for the NetEase IM SDK: the result codes that the stand-in answers with.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EUNKNOWN = 302;
    int RES_FORBIDDEN = 403;
    int RES_ENONEXIST = 404;
    int RES_EXCEPTION = 1000;
    int RES_IN_BLACK_LIST = 7101;
    int RES_NOT_LOGIN = 1000 + 1;
}
