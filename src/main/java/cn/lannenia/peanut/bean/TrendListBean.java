/*
 * Generic page of results whose element type T is chosen by the user, holding paging counters, a
 * has_next flag and a refresh timestamp along with the item list and a banner list.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class TrendListBean<T> {
    public int page_size;
    public int page_index;
    public int total_page;
    public int total;
    public boolean has_next;
    public Long timestamp;  // 刷新时间戳，主要用于加载下一页动态传递使用
    public int update_num;  // 是否有更新，可用于控制「有新内容更新」的显示
    public List<T> content;
    public List<BannerBean> ad_list;
}
