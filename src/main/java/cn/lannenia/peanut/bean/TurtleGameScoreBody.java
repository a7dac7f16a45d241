/*
 * Body for submitting a game result: a game id, two Float scores and the uid of the chosen MVP.
 * All four are boxed, so each can be null when not set, and unboxing a null score into a float
 * throws NullPointerException.
 */
package cn.lannenia.peanut.bean;

public class TurtleGameScoreBody {

    public Long game_id;
    public Float host_score;
    public Long mvp_uid;
    public Float turtle_score;

    public Long getGame_id() {
        return game_id;
    }

    public Float getHost_score() {
        return host_score;
    }

    public Long getMvp_uid() {
        return mvp_uid;
    }

    public Float getTurtle_score() {
        return turtle_score;
    }

    public void setGame_id(Long game_id) {
        this.game_id = game_id;
    }

    public void setHost_score(Float host_score) {
        this.host_score = host_score;
    }

    public void setMvp_uid(Long mvp_uid) {
        this.mvp_uid = mvp_uid;
    }

    public void setTurtle_score(Float turtle_score) {
        this.turtle_score = turtle_score;
    }
}
