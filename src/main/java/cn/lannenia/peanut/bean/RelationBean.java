package cn.lannenia.peanut.bean;

/** The relation to another user as the back end answers it; relation > 0 means followed. */
public class RelationBean {
    public int relation;
}
