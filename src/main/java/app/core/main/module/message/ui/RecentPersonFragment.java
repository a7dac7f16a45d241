package app.core.main.module.message.ui;

import app.message.RecentContactFragment;

import cn.lannenia.im.bean.IMessageWrapper;

import java.util.List;

/**
 * The people the user has talked with lately: the recent conversations, newest on top; a tap
 * opens the chat.
 */
public class RecentPersonFragment extends RecentContactFragment {

    @Override
    public List<IMessageWrapper> filter(List<IMessageWrapper> data) {
        return data;
    }
}
