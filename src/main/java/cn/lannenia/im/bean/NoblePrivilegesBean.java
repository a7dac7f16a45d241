package cn.lannenia.im.bean;

import java.io.Serializable;

/**
 * A privilege gained with a noble level: its name, description and picture.
 */
public class NoblePrivilegesBean implements Serializable {

    public String name;
    public String desc;
    public String image_url;
}
