package cn.lannenia.peanut.module.message.singlechat;

import cn.lannenia.peanut.bean.func.ChatInfo;
import cn.lannenia.peanut.bean.TrendDetailBean;

/**
 * The chat screen as SingleChatPresenter sees it.
 */
public interface ISingleChatView {

    void onChatInfoLoaded(ChatInfo info, boolean fromCache);

    void onNewestTrendLoaded(TrendDetailBean bean);
}
