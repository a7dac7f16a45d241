/*
 * Groups what one post detail needs: id, text, image and topic lists, author, voice clip, praise
 * names and counts, and a creation time. It has only public fields and no methods, so whatever
 * fills it sets each field directly.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class TrendDetailClassifyBean {
    public Long postId;
    public String content;
    public List<ImagesInfoBean> mImageList;
    public List<TopicsBean> mTopicList;
    public AuthorBean mAuthorBean;
    public List<String> praiseList;

    public int praise_count;
    public int comments_count;
    public int praise_status;     //是否已经点赞,0-没有，1-已点赞
    public VoiceBean mVoiceBean;
    public Long create_time;//(秒)
}
