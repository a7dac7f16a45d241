/*
 * Extends RelationBean with display fields and ids; the string fields default to "".
 */
package cn.lannenia.peanut.bean;

public class FansBean extends RelationBean {

    public String avatar = "";
    public String avatar_dress = "";
    public String nick_name = "";
    public String desc = "";
    public String content = "";
    public String level_icon = "";
    public long uid;
    public long create_time;
    public long voice_room_id;

    /**
     * True when voice_room_id is nonzero, so 0 gives false and 42 gives true.
     */
    public boolean onLive() {
        return voice_room_id != 0;
    }
}
