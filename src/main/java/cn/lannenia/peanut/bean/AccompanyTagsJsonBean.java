package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * The bundled make-friends tags (assets/make_friends_list.json).
 */
public class AccompanyTagsJsonBean {
    public List<AccompanyTagsBean> accompany_tags;
}
