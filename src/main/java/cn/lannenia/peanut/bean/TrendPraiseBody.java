/*
 * Body for a praise request: opt holds the operation code and post_id the post it acts on. post_id
 * stays null until set, while opt defaults to 0.
 */
package cn.lannenia.peanut.bean;

public class TrendPraiseBody {
    public int opt;
    public Long post_id;

    public int getOpt() {
        return opt;
    }

    public Long getPost_id() {
        return post_id;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public void setPost_id(Long post_id) {
        this.post_id = post_id;
    }
}
