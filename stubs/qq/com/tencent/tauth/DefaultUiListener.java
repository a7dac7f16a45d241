// Stand-in for the QQ open SDK (sign-in and sharing are not rebuilt): the listener a QQ share is
// handed; it ignores every answer.
package com.tencent.tauth;

public class DefaultUiListener {
}
