/*
 * Carries a chat-room gift event: the gift, the sender, the target users and the combo-send data.
 * Its getters turn null boxed values into 0, false or an empty string. As a Parcelable,
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel stores no field names. A nullable number travels as a presence byte followed by its
 * value. The nullable Boolean travels as one three-state byte.
 */
package cn.lannenia.im.custom.command;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.bean.keep.SendGiftTimes;
import cn.lannenia.im.bean.keep.SendUserInfo;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import base.common.util.StringUtil;

import java.util.List;

public class GiftChatRoomClientAttachment extends GiftAppendContent implements VoiceRoomGiftAttachment, IAttachmentBean, Parcelable {
    public GiftBean gift;
    public SendUserInfo send_user;
    public List<IMUserInfo> target_user;
    /**
     * 连送
     */
    public String series_id;
    public Integer series_num;
    public SendGiftTimes mt;
    /**
     * 倒计时时长
     */
    public Long series_seconds;
    public Boolean series_stop_status;


    /**
     * Reads fields in the exact order writeToParcel writes them: gift, target_user, send_user,
     * series_id, the two flagged numbers, the status byte, then mt. Reordering either side shifts
     * every later read.
     */
    public GiftChatRoomClientAttachment(Parcel in) {
        gift = in.readParcelable(GiftBean.class.getClassLoader());
        target_user = in.createTypedArrayList(IMUserInfo.CREATOR);
        send_user = in.readParcelable(SendUserInfo.class.getClassLoader());
        series_id = in.readString();
        // A 0 flag means the writer held null and wrote no int after the flag, so nothing more is
        // read for this field.
        if (in.readByte() == 0) {
            series_num = null;
        } else {
            series_num = in.readInt();
        }
        if (in.readByte() == 0) {
            series_seconds = null;
        } else {
            series_seconds = in.readLong();
        }
        byte tmpSeries_stop_status = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and 2 (or any other non-zero
        // value) gives false.
        series_stop_status = tmpSeries_stop_status == 0 ? null : tmpSeries_stop_status == 1;
        mt = in.readParcelable(SendGiftTimes.class.getClassLoader());
    }

    public static final Creator<GiftChatRoomClientAttachment> CREATOR = new Creator<GiftChatRoomClientAttachment>() {
        @Override
        public GiftChatRoomClientAttachment createFromParcel(Parcel in) {
            return new GiftChatRoomClientAttachment(in);
        }

        @Override
        public GiftChatRoomClientAttachment[] newArray(int size) {
            return new GiftChatRoomClientAttachment[size];
        }
    };

    @Override
    public String getMsgType() {
        return "CHAT_ROOM_TIP";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT;
    }

    @Override
    public String getDesc(boolean incoming) {
        return "[礼物]";
    }

    @Override
    public GiftBean getGift() {
        return gift;
    }

    @Override
    public List<IMUserInfo> getTargetUsers() {
        return target_user;
    }

    @Override
    public String getSeriesSendId() {
        // Falls back to an empty string when StringUtil.isEmpty reports series_id as empty.
        return StringUtil.isEmpty(series_id) ? "" : series_id;
    }

    @Override
    public int getSeriesSendNum() {
        return series_num == null ? 0 : series_num;
    }

    @Override
    public SendGiftTimes getManyTimesInfo() {
        return mt;
    }

    @Override
    public long getSeriesCountDownSeconds() {
        return series_seconds == null ? 0 : series_seconds;
    }

    @Override
    public boolean getSeriesStop() {
        // A null status counts as not stopped, so only an explicit true returns true.
        return null != series_stop_status && series_stop_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(gift, flags);
        dest.writeTypedList(target_user);
        dest.writeParcelable(send_user, flags);
        dest.writeString(series_id);
        if (series_num == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(series_num);
        }
        if (series_seconds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(series_seconds);
        }
        // Encodes null as 0, true as 1 and false as 2, so false stays distinct from null after a
        // round trip through the constructor.
        dest.writeByte((byte) (series_stop_status == null ? 0 : series_stop_status ? 1 : 2));
        dest.writeParcelable(mt, flags);
    }
}
