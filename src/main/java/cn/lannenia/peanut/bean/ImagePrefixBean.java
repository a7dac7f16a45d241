/*
 * Wraps a list of Prefix entries under the key prefix_map.
 */
package cn.lannenia.peanut.bean;

import cn.lannenia.im.bean.Prefix;

import java.util.List;

public class ImagePrefixBean {
    public List<Prefix> prefix_map;
}
