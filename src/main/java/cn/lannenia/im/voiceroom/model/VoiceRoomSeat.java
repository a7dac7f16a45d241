/*
 * A seat is a plain object mapped to and from JSON with Gson. That one JSON form is the queue
 * value and also the Parcel payload, so the queue, dialogs and local state share a single format.
 * Status is one int, and the query methods group its values into on-seat, closed and muted cases.
 * find and isSameAccount match seats by the user's account id.
 */
package cn.lannenia.im.voiceroom.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 麦位：聊天室队列中以 {@link #getKey()} 为键、{@link #toJsonString()} 为值保存的一项
 */
public class VoiceRoomSeat implements Serializable, Parcelable {

    /** 空麦位 */
    public static final int STATUS_INIT = 0;
    /** 申请中 */
    public static final int STATUS_LOAD = 1;
    /** 麦上，正常 */
    public static final int STATUS_NORMAL = 2;
    /** 麦位关闭 */
    public static final int STATUS_CLOSE = 3;
    /** 空麦位被禁麦 */
    public static final int STATUS_FORBID = 4;
    /** 麦上，被禁麦 */
    public static final int STATUS_AUDIO_MUTED = 5;
    /** 麦上，自己闭麦 */
    public static final int STATUS_AUDIO_CLOSED = 6;
    /** 麦上，被禁麦且自己闭麦 */
    public static final int STATUS_AUDIO_CLOSED_AND_MUTED = 7;

    /**
     * Seat position. getKey builds the queue key from it, and the user-only constructor sets it to
     * -1.
     */
    public int index;
    public int status;
    public int reason;
    public String mic_name;
    public VoiceRoomUser user;
    public long update_time;
    public long live_record_id;
    /** 本地音量，不进队列 */
    public transient int volume;
    /** 本地选中状态，不进队列 */
    public transient boolean select;

    public VoiceRoomSeat(int index) {
        this.index = index;
    }

    public VoiceRoomSeat(VoiceRoomUser user) {
        this.index = -1;
        this.user = user;
    }

    /**
     * Gson leaves fields that are missing from the JSON at their defaults, so a missing status
     * reads as STATUS_INIT. A null string yields null.
     */
    public static VoiceRoomSeat fromJson(String json) {
        return new Gson().fromJson(json, VoiceRoomSeat.class);
    }

    /**
     * Returns every non-null seat held by accid and never returns null. A null list, or an empty
     * or null accid, gives an empty list.
     */
    public static List<VoiceRoomSeat> find(List<VoiceRoomSeat> seats, String accid) {
        List<VoiceRoomSeat> found = new ArrayList<>();
        if (seats != null) {
            for (VoiceRoomSeat seat : seats) {
                if (seat != null && seat.isSameAccount(accid)) {
                    found.add(seat);
                }
            }
        }
        return found;
    }

    /**
     * For example, index 3 gives seat_3. fetchQueue and onQueueChange in NERtcVoiceRoomImpl
     * recognise seats by this prefix.
     */
    public String getKey() {
        return "seat_" + index;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VoiceRoomUser getUser() {
        return user;
    }

    public void setUser(VoiceRoomUser user) {
        this.user = user;
    }

    public String getAccount() {
        return user == null ? null : user.accid;
    }

    /**
     * An empty or null account never matches, so a seat with no user never matches anyone.
     */
    public boolean isSameAccount(String account) {
        return !TextUtils.isEmpty(account) && TextUtils.equals(account, getAccount());
    }

    /**
     * Needs both a user and one of the four on-seat statuses. A user at STATUS_LOAD is not on the
     * seat.
     */
    public boolean isOn() {
        return user != null && (status == STATUS_NORMAL || status == STATUS_AUDIO_MUTED
                || status == STATUS_AUDIO_CLOSED || status == STATUS_AUDIO_CLOSED_AND_MUTED);
    }

    public boolean isCLose() {
        return status == STATUS_CLOSE;
    }

    /** 被房主或管理员禁麦 */
    public boolean isMute() {
        return status == STATUS_FORBID || status == STATUS_AUDIO_MUTED || status == STATUS_AUDIO_CLOSED_AND_MUTED;
    }

    /** 自己闭麦 */
    public boolean isMuteBySelf() {
        return status == STATUS_AUDIO_CLOSED || status == STATUS_AUDIO_CLOSED_AND_MUTED;
    }

    /** 本地不发声：自己闭麦或被禁麦 */
    public boolean isMuteLocal() {
        // True for statuses 4 to 7. Status 7 makes isMute and isMuteBySelf both true.
        return isMuteBySelf() || isMute();
    }

    /** Handed to dialogs in their arguments, as the same JSON that the queue keeps. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips the transient volume and select fields, so they do not survive the Parcel
        // either.
        dest.writeString(toJsonString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoiceRoomSeat> CREATOR = new Creator<VoiceRoomSeat>() {
        @Override
        public VoiceRoomSeat createFromParcel(Parcel in) {
            return fromJson(in.readString());
        }

        @Override
        public VoiceRoomSeat[] newArray(int size) {
            return new VoiceRoomSeat[size];
        }
    };
}
