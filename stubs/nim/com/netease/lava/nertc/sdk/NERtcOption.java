// Stand-in for the NetEase NERtc SDK: engine options (none are set here).
package com.netease.lava.nertc.sdk;

public class NERtcOption {
}
