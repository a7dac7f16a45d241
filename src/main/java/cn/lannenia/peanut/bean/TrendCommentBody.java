/*
 * Carries the values for posting a comment: the text, the post id and two reply identifiers. The
 * three ids are boxed Long, so each stays null until set through its setter or public field.
 */
package cn.lannenia.peanut.bean;

public class TrendCommentBody {
    public String content;
    public Long post_id;
    public Long reply_id;
    public Long reply_uid;

    public String getContent() {
        return content;
    }

    public Long getPost_id() {
        return post_id;
    }

    public Long getReply_id() {
        return reply_id;
    }

    public Long getReply_uid() {
        return reply_uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPost_id(Long post_id) {
        this.post_id = post_id;
    }

    public void setReply_id(Long reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_uid(Long reply_uid) {
        this.reply_uid = reply_uid;
    }
}
