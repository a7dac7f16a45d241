package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * The startup config's backpack settings: the kinds of item the backpack screen filters by.
 */
public class BackpackBean {
    public List<TypeBean> type;

    public List<TypeBean> getType() {
        return type;
    }

    /** A kind of backpack item: its key (e.g. "ALL") and the name shown for it. */
    public static class TypeBean {
        public String key;
        public String value;

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
