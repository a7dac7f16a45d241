/*
 * Holds a boxed live_record_id that stays null until set and an int turtle_id that defaults to 0,
 * with plain getters and setters.
 */
package cn.lannenia.peanut.bean;

public class CreateTurtleGameBody {
    public Long live_record_id;
    public int turtle_id;

    public Long getLive_record_id() {
        return live_record_id;
    }

    public int getTurtle_id() {
        return turtle_id;
    }

    public void setLive_record_id(Long live_record_id) {
        this.live_record_id = live_record_id;
    }

    public void setTurtle_id(int turtle_id) {
        this.turtle_id = turtle_id;
    }
}
