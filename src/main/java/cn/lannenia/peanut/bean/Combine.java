/*
 * Groups an unread total, five fixed notice entries, an open-ended list of entries and a list of
 * ad banners.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class Combine {
    public int unread_count;
    public CombineBean interactive;
    public CombineBean system_notice;
    public CombineBean official_notice;
    public CombineBean vip_notice;
    public CombineBean recommend_trend;
    public List<CombineBean> item_list;
    public List<BannerBean> ad_list;


}
