package cn.lannenia.peanut.bean

/**
 * The head of a topic's page: the topic itself.
 */
class TopicTrendOverviewBean(val topic: TopicsBean? = null)
