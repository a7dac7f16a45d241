/*
 * Wraps a single room id, set once by its constructor.
 */
package cn.lannenia.peanut.bean;

public class NewRoom {

    public long room_id;

    public NewRoom(long roomId) {
        this.room_id = roomId;
    }
}
