package cn.lannenia.peanut.bean;

/**
 * The guild page the settings' guild row opens; no url opens nothing.
 */
public class GuildRole {
    public String url;
}
