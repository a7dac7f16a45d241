package cn.lannenia.im.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a room message carries besides its text: the users it mentions ("at_list", read back by
 * ChatRoomMessageWrapper as uid and name) and the room it was sent from ("room").
 */
public class ChatRoomMessageExtension {

    public List<AtBean> ats;
    public HashMap<String, Object> room;

    public void putRemoteExtension(Map<String, Object> map) {
        if (ats != null && !ats.isEmpty()) {
            List<Map<String, Object>> atList = new ArrayList<>();
            for (AtBean at : ats) {
                Map<String, Object> item = new HashMap<>();
                item.put("uid", String.valueOf(at.uid));
                item.put("name", at.name);
                atList.add(item);
            }
            map.put("at_list", atList);
        }
        if (room != null) {
            map.put("room", room);
        }
    }
}
