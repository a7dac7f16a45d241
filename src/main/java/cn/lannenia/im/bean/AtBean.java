package cn.lannenia.im.bean;

import java.io.Serializable;

/**
 * A user mentioned with @ in a room message.
 */
public class AtBean implements Serializable {

    public String name;
    public long uid;

    public AtBean(String name, long uid) {
        this.name = name;
        this.uid = uid;
    }
}
