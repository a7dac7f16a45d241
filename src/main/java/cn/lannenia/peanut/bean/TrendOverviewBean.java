/*
 * Holds a recommendation response: a recommend type string, a topic list and one page of feed
 * items. Each feed item is a TrendListInfoBean inside the paging wrapper TrendListBean, and the
 * getters and setters just read and write the public fields.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class TrendOverviewBean {
    public String recommend_type;//推荐的类型
    public List<TopicsBean> topics;//话题列表
    /**
     * Paging counters and has_next come with this feed page, so the overview has no paging fields
     * of its own.
     */
    public TrendListBean<TrendListInfoBean> feeds;

    public TrendListBean<TrendListInfoBean> getFeeds() {
        return feeds;
    }

    public String getRecommend_type() {
        return recommend_type;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setFeeds(TrendListBean<TrendListInfoBean> feeds) {
        this.feeds = feeds;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }
}
