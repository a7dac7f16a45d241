package cn.lannenia.im.bean;

import java.io.Serializable;

/**
 * One piece of a room broadcast: t 0 is text d (highlighted in colour c, linking to u), t 1 an
 * image d.
 */
public class VoiceRoomCommonBroadcastDetail implements Serializable {

    public int t;
    public String d;
    public String c;
    public String u;
}
