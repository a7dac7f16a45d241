/*
 * Holds one comment on a trend post: its text, creation time, id, author, the user it replies to
 * and its reply count. All six fields are public, are set together by the constructor, and are
 * read and written directly by the getters and setters, with no checks or copies.
 */
package cn.lannenia.peanut.bean;

public class TrendCommentBean {
    public String content;
    public Long create_time;//评论创建的时间unix时间撮(秒)
    public Long id;
    public AuthorBean author;
    public AuthorBean reply_user;//回复的是具体某个人
    public int reply_count;//回复数

    /**
     * Arguments are assigned by position, and author and reply_user have the same type, so
     * swapping them at a call site compiles without error and silently exchanges the two users.
     */
    public TrendCommentBean(String content, Long create_time, Long id, AuthorBean author, AuthorBean reply_user, int reply_count) {
        this.content = content;
        this.create_time = create_time;
        this.id = id;
        this.author = author;
        this.reply_user = reply_user;
        this.reply_count = reply_count;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public Long getId() {
        return id;
    }

    public int getReply_count() {
        return reply_count;
    }

    public AuthorBean getReply_user() {
        return reply_user;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setReply_user(AuthorBean reply_user) {
        this.reply_user = reply_user;
    }
}
