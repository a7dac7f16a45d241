// Stand-in for the NetEase IM SDK: the anti-spam check a message asks for (kept, not run).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
    public boolean enable = true;
    public String antiSpamConfigId;
}
