/*
 * Public-field data holder for one-to-one chat state, with no logic of its own.
 */
package cn.lannenia.im.bean.keep;

import java.util.List;

public class SingleChatInfo {
    public SingleTopicPrompt topic_prompt;
    //1 已经是好友  0不是好友
    public int friend;
    public boolean canViewUnlockUser;
    public FloatTipBean input_float_tip;
    public List<ForbiddenWords> forbidden_words;
    //用户性别
    public int sex = -1;
    public boolean has_pay;
}
