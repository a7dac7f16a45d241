package cn.lannenia.im.bean;

import java.util.List;

/** A user's noble rank as the chat views show it. */
public interface INobleInfo {
    String getIcon();

    String getNobleLevel();

    String getNobleLevelName();

    List<String> getNoblePrivilege();
}
