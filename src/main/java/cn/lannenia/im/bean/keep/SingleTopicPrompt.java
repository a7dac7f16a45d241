/*
 * Holds icebreaker topics: has_chat starts true, and each listed topic carries its own tip
 * strings.
 */
package cn.lannenia.im.bean.keep;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 破冰话题提示
 */
public class SingleTopicPrompt {

    public boolean has_chat = true;

    public List<SinglePromptList> prompt_list;

    @Keep
    public static class SinglePromptList {
        public String topic = "";
        public List<String> tips;
    }

}
