package cn.lannenia.im.bean.keep;

import java.io.Serializable;
import java.util.List;

/**
 * Words that may not be sent in a chat, and the tip shown when a text holds one.
 */
public class ForbiddenWords implements Serializable {

    public List<String> words;
    public String tip_text;
}
