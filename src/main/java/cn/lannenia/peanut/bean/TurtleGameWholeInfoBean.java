/*
 * Bundles three results into one object: an HGTGame, a list of VoiceRoomStaffInfo and a
 * TurtleGameInfoBean. Nothing in this class ties the three together or checks them; each is set
 * and read on its own.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class TurtleGameWholeInfoBean {
    public HGTGame hgtGame;
    public List<VoiceRoomStaffInfo> list;
    public TurtleGameInfoBean turtleGameInfoBean;

    public HGTGame getHgtGame() {
        return hgtGame;
    }

    public List<VoiceRoomStaffInfo> getList() {
        return list;
    }

    public TurtleGameInfoBean getTurtleGameInfoBean() {
        return turtleGameInfoBean;
    }

    public void setHgtGame(HGTGame hgtGame) {
        this.hgtGame = hgtGame;
    }

    public void setList(List<VoiceRoomStaffInfo> list) {
        this.list = list;
    }

    public void setTurtleGameInfoBean(TurtleGameInfoBean turtleGameInfoBean) {
        this.turtleGameInfoBean = turtleGameInfoBean;
    }

}
