package cn.lannenia.peanut.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * A report of a user (or of their trend or voice room): who is reported, from where (type, such as
 * "User", "Trend", "VoiceRoom"), the reason picked from the report types, an optional text and
 * pictures. A report dialog hands it over in parts; merge() takes in the parts set later.
 */
public class ReportBody {
    public String target_uid;
    public String type;
    public long report_type;
    public String content;
    public List<String> images;
    public long live_record_id;
    public long voice_room_id;

    /** Takes the fields that other has set. */
    public void merge(ReportBody other) {
        if (other == null) {
            return;
        }
        if (!TextUtils.isEmpty(other.target_uid)) target_uid = other.target_uid;
        if (!TextUtils.isEmpty(other.type)) type = other.type;
        if (other.report_type > 0) report_type = other.report_type;
        if (!TextUtils.isEmpty(other.content)) content = other.content;
        if (other.images != null) images = other.images;
        if (other.live_record_id > 0) live_record_id = other.live_record_id;
        if (other.voice_room_id > 0) voice_room_id = other.voice_room_id;
    }

    /** Whether the report can be sent: it names whom it reports and why. */
    public boolean checkParams() {
        return !TextUtils.isEmpty(target_uid) && report_type > 0;
    }
}
