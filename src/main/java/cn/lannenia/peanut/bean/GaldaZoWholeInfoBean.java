package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * Bundles a game, its staff list and its game info in one object. All three stay null until set.
 */
public class GaldaZoWholeInfoBean {
    public HGTGame hgtGame;
    public List<VoiceRoomStaffInfo> list;
    public GaldaZoInfoBean galdaZoInfoBean;

    public HGTGame getHgtGame() {
        return hgtGame;
    }

    public List<VoiceRoomStaffInfo> getList() {
        return list;
    }

    public GaldaZoInfoBean getGaldaZoInfoBean() {
        return galdaZoInfoBean;
    }

    public void setHgtGame(HGTGame hgtGame) {
        this.hgtGame = hgtGame;
    }

    public void setList(List<VoiceRoomStaffInfo> list) {
        this.list = list;
    }

    public void setGaldaZoInfoBean(GaldaZoInfoBean galdaZoInfoBean) {
        this.galdaZoInfoBean = galdaZoInfoBean;
    }

}
