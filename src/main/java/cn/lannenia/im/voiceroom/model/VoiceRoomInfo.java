/*
 * Serializable holder of a voice room's data, read and written both through public fields and
 * through getters and setters that store and return values with no checks or conversion. Several
 * snake_case fields are exposed under camelCase accessors, such as seat_type through getSeatType
 * and gzip_im through isGzipIm. worldNimChatRoomId and live_record_id have no accessors and are
 * reached only through the fields.
 */
package cn.lannenia.im.voiceroom.model;

import java.io.Serializable;

/**
 * 语音房信息
 */
public class VoiceRoomInfo implements Serializable {

    public String chatRoomId;
    public String token;
    public VoiceRoomUser creatorUser;
    public String name;
    public boolean gzip_im;      // 回调的消息是否gzip压缩
    public int onlineUserCount;
    public String seat_type;
    public int audioQuality = 0;
    public String mediaRoomId;
    public long reporter_uid;//用户Uid
    public String worldNimChatRoomId;
    public long live_record_id;//直播间id

    public void setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public VoiceRoomUser getCreatorUser() {
        return creatorUser;
    }

    public void setCreatorUser(VoiceRoomUser creatorUser) {
        this.creatorUser = creatorUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAudioQuality() {
        return audioQuality;
    }

    /**
     * Returns gzip_im exactly as it was set, by setGzipIm or by a direct field write; nothing here
     * decompresses messages.
     */
    public boolean isGzipIm() {
        return gzip_im;
    }

    public void setGzipIm(boolean gzip_im) {
        this.gzip_im = gzip_im;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    /**
     * Returns the raw seat_type string; no value is checked or defaulted here, so it is null until
     * something sets it.
     */
    public String getSeatType() {
        return seat_type;
    }

    public void setSeatType(String seat_type) {
        this.seat_type = seat_type;
    }

    public String getMediaRoomId() {
        return mediaRoomId;
    }

    public void setMediaRoomId(String mediaRoomId) {
        this.mediaRoomId = mediaRoomId;
    }

    public long getReporterUid() {
        return reporter_uid;
    }

    public void setReporterUid(long reporter_uid) {
        this.reporter_uid = reporter_uid;
    }
}
