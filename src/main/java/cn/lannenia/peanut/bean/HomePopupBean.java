/*
 * Keeps image popups in four lists, one per tab, chosen by an int tab type: 0 home, 2 voice room,
 * 3 chat, 4 mine. getTabImagePopups reads the list for a tab, and setTabImagePopup inserts or
 * replaces a popup there by id. The lists are parceled in the order home, chat, mine, voice room,
 * and the Parcel constructor reads them back in that same order.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomePopupBean implements Parcelable {

    public List<ImagePopupBean> home_tab;
    public List<ImagePopupBean> chat_tab;
    public List<ImagePopupBean> mine_tab;
    public List<ImagePopupBean> voice_room_tab;

    public HomePopupBean() {
    }

    public HomePopupBean(Parcel in) {
        home_tab = in.createTypedArrayList(ImagePopupBean.CREATOR);
        chat_tab = in.createTypedArrayList(ImagePopupBean.CREATOR);
        mine_tab = in.createTypedArrayList(ImagePopupBean.CREATOR);
        voice_room_tab = in.createTypedArrayList(ImagePopupBean.CREATOR);
    }

    public static final Creator<HomePopupBean> CREATOR = new Creator<HomePopupBean>() {
        @Override
        public HomePopupBean createFromParcel(Parcel in) {
            return new HomePopupBean(in);
        }

        @Override
        public HomePopupBean[] newArray(int size) {
            return new HomePopupBean[size];
        }
    };

    /**
     * Returns the tab's own list, not a copy, so changes a caller makes show up in this bean. Any
     * tab type outside 0, 2, 3 and 4, such as 1, returns null, and so does a tab with no data.
     */
    public List<ImagePopupBean> getTabImagePopups(int tabType) {
        List<ImagePopupBean> list = null;
        switch (tabType) {
            case 0:
                list = home_tab;
                break;
            case 2:
                list = voice_room_tab;
                break;
            case 3:
                list = chat_tab;
                break;
            case 4:
                list = mine_tab;
                break;
        }
        return list;
    }

    /**
     * Upserts by id. A null popup is ignored. A null or empty list is replaced by a new list
     * holding only the popup. Otherwise the first entry with the same id is overwritten in place,
     * or the popup is appended when no id matches. Unknown tab types do nothing. Example: home_tab
     * holds ids 5 and 7; setting a popup with id 7 at tab 0 replaces the second entry and the size
     * stays 2.
     */
    public void setTabImagePopup(ImagePopupBean imagePopupBean, int tabType) {
        if (null == imagePopupBean) {
            return;
        }
        switch (tabType) {
            case 0:
                // The empty case swaps in a fresh ArrayList, so a caller still holding the old
                // empty list will not see the added popup.
                if (null == this.home_tab || this.home_tab.isEmpty()) {
                    this.home_tab = new ArrayList<>();
                    this.home_tab.add(imagePopupBean);
                } else {
                    boolean isNew = true;
                    // Only the first match is replaced; the loop breaks there, so later entries
                    // with a duplicate id stay untouched.
                    for (int i = 0; i < this.home_tab.size(); i++) {
                        if (this.home_tab.get(i).id == imagePopupBean.id) {//刷新
                            this.home_tab.set(i, imagePopupBean);
                            isNew = false;
                            break;
                        }
                    }
                    if (isNew) {
                        this.home_tab.add(imagePopupBean);
                    }
                }
                break;
            // Same upsert as the home tab, applied to voice_room_tab; the chat and mine cases
            // below repeat it for their own lists.
            case 2:
                if (null == this.voice_room_tab || this.voice_room_tab.isEmpty()) {
                    this.voice_room_tab = new ArrayList<>();
                    this.voice_room_tab.add(imagePopupBean);
                } else {
                    boolean isNew = true;
                    for (int i = 0; i < this.voice_room_tab.size(); i++) {
                        if (this.voice_room_tab.get(i).id == imagePopupBean.id) {//刷新
                            this.voice_room_tab.set(i, imagePopupBean);
                            isNew = false;
                            break;
                        }
                    }
                    if (isNew) {
                        this.voice_room_tab.add(imagePopupBean);
                    }
                }
                break;
            case 3:
                if (null == this.chat_tab || this.chat_tab.isEmpty()) {
                    this.chat_tab = new ArrayList<>();
                    this.chat_tab.add(imagePopupBean);
                } else {
                    boolean isNew = true;
                    for (int i = 0; i < this.chat_tab.size(); i++) {
                        if (this.chat_tab.get(i).id == imagePopupBean.id) {//刷新
                            this.chat_tab.set(i, imagePopupBean);
                            isNew = false;
                            break;
                        }
                    }
                    if (isNew) {
                        this.chat_tab.add(imagePopupBean);
                    }
                }
                break;
            case 4:
                if (null == this.mine_tab || this.mine_tab.isEmpty()) {
                    this.mine_tab = new ArrayList<>();
                    this.mine_tab.add(imagePopupBean);
                } else {
                    boolean isNew = true;
                    for (int i = 0; i < this.mine_tab.size(); i++) {
                        if (this.mine_tab.get(i).id == imagePopupBean.id) {//刷新
                            this.mine_tab.set(i, imagePopupBean);
                            isNew = false;
                            break;
                        }
                    }
                    if (isNew) {
                        this.mine_tab.add(imagePopupBean);
                    }
                }
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor; a null list is written as a marker
        // and read back as null.
        dest.writeTypedList(home_tab);
        dest.writeTypedList(chat_tab);
        dest.writeTypedList(mine_tab);
        dest.writeTypedList(voice_room_tab);
    }
}
