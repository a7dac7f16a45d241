/*
 * Holds a room id, its user count and the list of players.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class MatchRoomBean {
    //房间id
    public long room_id;
    //房间用户人数
    public int user_num;

    public List<Players> players;


}
