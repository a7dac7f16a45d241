/*
 * Holds a user's profile and decoration fields that travel with IM messages, and converts them
 * between a parsed map, a JSON object and a voice-room user. parserMap fills the fields from a
 * decoded map. It expands image placeholders and folds older flat medal keys into the medals list.
 * format2JSONObject writes the fields back, compressing image prefixes when asked and leaving out
 * empty optional fields. Medal and tag entries pass through getTags, which drops entries without
 * an image URL. The voice-room constructor copies fields directly and skips all decorations in
 * simple mode.
 */
package cn.lannenia.im.bean;

import android.text.TextUtils;

import cn.lannenia.im.bean.keep.MakeFriendsTagBean;
import cn.lannenia.im.voiceroom.model.VoiceRoomUser;

import app.chat.callback.ImagePrefixManager;
import app.chat.noble.NobleUtils;
import app.core.common.json.JsonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMExtension implements Serializable {

    /**
     * Filled only from the "v" key by parserMap; format2JSONObject writes a constant instead of
     * this field.
     */
    public int v = 0;
    public long uid = 0;
    public String imId = "";
    @SerializedName("nick_name")
    public String nickName = "";
    public String avatar = "";
    /**
     * Starts at -1, so an instance that was never parsed can be told apart from one whose gender
     * was parsed as 0.
     */
    public int gender = -1;
    public int age;
    @SerializedName("user_role")
    public String userRole;
    public String icmbg = "";
    public String tl;
    public int tlh;
    public int tlw;
    public String bubble_i = "";
    public String bubble_a = "";
    public String ad = "";
    @SerializedName("pn")
    public String privilegeName = "";
    @SerializedName("ep")
    public boolean enterPrivilege;
    @SerializedName("hp")
    public boolean highlightPrivilege;

    /**
     * Both lists stay null until parsed or assigned, and format2JSONObject leaves out the key when
     * a list is null or empty.
     */
    public List<MakeFriendsTagBean> medals;
    public List<MakeFriendsTagBean> tags;


    public IMExtension() {

    }

    /**
     * Turns raw tag maps into beans, leaving name-like fields empty and keeping only ext, the
     * expanded image URL and the size. A null ext becomes "", and a missing size becomes 0. A size
     * that is not numeric throws out of this method.
     */
    private ArrayList<MakeFriendsTagBean> getTags(List<Map<String, Object>> mapList) {
        ArrayList<MakeFriendsTagBean> beans = new ArrayList<>();
        for (int i = 0; i < mapList.size(); i++) {
            Map<String, Object> t = mapList.get(i);
            Object ext = t.get("ext");
            String extString = ext != null ? ext.toString() : "";
            Object imageUrl = t.get("image_url");
            String url;
            if (imageUrl != null) {
                url = ImagePrefixManager.getInstance().expandPlaceholders(imageUrl.toString());
            } else {
                // An entry without image_url is dropped, so the result can be shorter than
                // mapList.
                continue;
            }
            Object tagH = t.get("tag_h");
            // Truncated through a double, so a tag_h of "24.0" or 24.7 gives 24.
            int tagH_int = tagH != null ? (int) Double.parseDouble(tagH.toString()) : 0;
            Object tagW = t.get("tag_w");
            int tagW_int = tagW != null ? (int) Double.parseDouble(tagW.toString()) : 0;
            beans.add(new MakeFriendsTagBean("",
                    "", "", "", extString, url, "", tagH_int, tagW_int));
        }
        return beans;
    }

    /**
     * 根据参数，压缩字段值中的路径
     */
    private String imagePrefix(String path, boolean format) {
        return format ? ImagePrefixManager.getInstance().compressPrefixes(path) : path;
    }

    public static IMExtension parserJSONObject(String string) {
        // Builds the instance straight from JSON through JsonUtils, so none of parserMap's
        // placeholder expansion or old-medal conversion is applied.
        return JsonUtils.fromJson(string, IMExtension.class);
    }

    /**
     * Appends to any existing medals rather than replacing them. Empty strings are skipped, so a
     * medal key whose value was null adds nothing.
     */
    private void setOldUserTags(List<String> strings) {
        if (medals == null) {
            medals = new ArrayList<>();
        }
        for (int i = 0; i < strings.size(); i++) {
            String t = strings.get(i);
            if (!t.isEmpty()) {
                medals.add(new MakeFriendsTagBean(t));
            }
        }
    }

    /**
     * 构造扩展信息的 JSONObject
     *
     * @param format 是否简化路径
     */
    public JSONObject format2JSONObject(boolean format) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The version is always written as 183, whatever v holds.
            jsonObject.put("v", 183);
            jsonObject.put("uid", uid);
            jsonObject.put("im_id", imId);
            jsonObject.put("nick_name", nickName);
            jsonObject.put("avatar", imagePrefix(avatar, format));
            jsonObject.put("gender", gender);
            jsonObject.put("age", age);
            if (!TextUtils.isEmpty(userRole)) {
                jsonObject.put("user_role", userRole);
            }
            if (!TextUtils.isEmpty(icmbg)) {
                jsonObject.put("icmbg", imagePrefix(icmbg, format));
            }
            if (!TextUtils.isEmpty(bubble_i)) {
                jsonObject.put("bubble_i", imagePrefix(bubble_i, format));
            }
            if (!TextUtils.isEmpty(bubble_a)) {
                jsonObject.put("bubble_a", imagePrefix(bubble_a, format));
            }
            if (!TextUtils.isEmpty(ad)) {
                jsonObject.put("ad", imagePrefix(ad, format));
            }
            if (!TextUtils.isEmpty(privilegeName)) {
                jsonObject.put("pn", privilegeName);
            }
            // The flags are written only when true. A reader that leaves absent keys unchanged
            // will therefore keep an earlier true.
            if (enterPrivilege) {
                jsonObject.put("ep", true);
            }
            if (highlightPrivilege) {
                jsonObject.put("hp", true);
            }
            if (medals != null && !medals.isEmpty()) {
                JSONArray array = new JSONArray();
                for (MakeFriendsTagBean t : medals) {
                    array.put(t.toJSONObject(format));
                }
                jsonObject.put("medals", array);
            }

            if (tags != null && !tags.isEmpty()) {
                JSONArray array = new JSONArray();
                for (MakeFriendsTagBean t : tags) {
                    array.put(t.toJSONObject(format));
                }
                jsonObject.put("tags", array);
            }
            if (!TextUtils.isEmpty(tl)) {
                // tlh and tlw are written only together with a non-empty tl, which matches
                // parserMap reading the sizes only when tl is present.
                jsonObject.put("tl", imagePrefix(tl, format));
                jsonObject.put("tlh", tlh);
                jsonObject.put("tlw", tlw);
            }
        } catch (Exception e) {
            // On failure, the keys already put are still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Fields are read in order and any thrown exception stops the rest. A key that is present but
     * maps to null is skipped like an absent key; a non-numeric number throws. Fields already assigned
     * keep their new values. Numbers go through Double so that "25.0" still gives 25.
     */
    public void parserMap(HashMap<String, Object> map) {
        // 版本解析异常无视
        try {
            Object oldVer = map.get("v");
            if (oldVer != null) {
                v = (int) Double.parseDouble(oldVer.toString());
            }
        } catch (Exception ignore) {
        }
        try {
            if (map.get("uid") != null) {
                // Through the double step, only uids up to 2^53 survive exactly.
                uid = (long) Double.parseDouble(map.get("uid").toString());
            }
            if (map.get("im_id") != null) {
                imId = map.get("im_id").toString();
            }
            if (map.get("nick_name") != null) {
                nickName = map.get("nick_name").toString();
            }
            if (map.get("avatar") != null) {
                avatar = ImagePrefixManager.getInstance().expandPlaceholders(map.get("avatar").toString());
            }
            if (map.get("gender") != null) {
                gender = (int) Double.parseDouble(map.get("gender").toString());
            }
            if (map.get("age") != null) {
                age = (int) Double.parseDouble(map.get("age").toString());
            }
            if (map.get("user_role") != null) {
                userRole = map.get("user_role").toString();
            }
            if (map.get("icmbg") != null) {
                icmbg = ImagePrefixManager.getInstance().expandPlaceholders(map.get("icmbg").toString());
            }
            if (map.get("bubble_i") != null) {
                bubble_i = ImagePrefixManager.getInstance().expandPlaceholders(map.get("bubble_i").toString());
            }
            if (map.get("bubble_a") != null) {
                bubble_a = ImagePrefixManager.getInstance().expandPlaceholders(map.get("bubble_a").toString());
            }
            if (map.get("ad") != null) {
                ad = ImagePrefixManager.getInstance().expandPlaceholders(map.get("ad").toString());
            }
            // The long and short keys are both accepted, and the short one is read second, so "pn"
            // wins when both are present. Unlike the keys above, a key that is present with a null
            // value here resets the field to "".
            if (map.containsKey("privilege_name")) {
                Object t = map.get("privilege_name");
                privilegeName = t != null ? t.toString() : "";
            }
            if (map.containsKey("pn")) {
                Object t = map.get("pn");
                privilegeName = t != null ? t.toString() : "";
            }
            if (map.containsKey("enter_privilege")) {
                Object t = map.get("enter_privilege");
                // Boolean.parseBoolean is true only for "true" in any letter case, so "1" or "yes"
                // gives false.
                enterPrivilege = t != null && Boolean.parseBoolean(t.toString());
            }
            if (map.containsKey("ep")) {
                Object t = map.get("ep");
                enterPrivilege = t != null && Boolean.parseBoolean(t.toString());
            }
            if (map.containsKey("highlight_privilege")) {
                Object t = map.get("highlight_privilege");
                highlightPrivilege = t != null && Boolean.parseBoolean(t.toString());
            }
            if (map.containsKey("hp")) {
                Object t = map.get("hp");
                highlightPrivilege = t != null && Boolean.parseBoolean(t.toString());
            }

            // 进行一次旧数据结构转换
           if (map.containsKey("medals")) {
               List<Map<String,Object>> mapList=(List<Map<String, Object>>) map.get("medals");
               if(mapList!=null&&mapList.size()>0){
                   medals=getTags(mapList);
               }
           }else {
               // Without a "medals" key, the older keys icmic, ncp, medal and medalExt are
               // gathered in that order and appended as single-string medals.
               List<String> oldMedals = new ArrayList<>();
               if (map.get("icmic") != null) {
                   oldMedals.add(map.get("icmic").toString());
               }
               if (map.get("ncp") != null) {
                   oldMedals.add(map.get("ncp").toString());
               }

               if (map.containsKey("medal")) {
                   Object t = map.get("medal");
                   oldMedals.add(t != null ? map.get("medal").toString() : "");
               }

               if (map.containsKey("medalExt")) {
                   Object t = map.get("medalExt");
                   oldMedals.add(t != null ? map.get("medalExt").toString() : "");
               }
               setOldUserTags(oldMedals);

           }

            if (map.containsKey("tags")) {
                List<Map<String,Object>> mapList=(List<Map<String, Object>>) map.get("tags");
                if(mapList!=null&&mapList.size()>0){
                    tags=getTags(mapList);
                }
            }
            // The tail-light sizes have their own try. A missing or bad tlw leaves both sizes
            // unchanged. A bad tlh alone keeps the new tlw.
            Object t = map.get("tl");
            if (t != null) {
                tl = ImagePrefixManager.getInstance().expandPlaceholders(t.toString());
                try {
                    tlw = (int) Double.parseDouble(map.get("tlw").toString());
                    tlh = (int) Double.parseDouble(map.get("tlh").toString());
                } catch (Exception ignore) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * simply=true copies only the identity fields. Otherwise dress-up, level, noble data, medals
     * and tags are added. Each of these is copied only when its source object is non-null, and the
     * medal and tag lists are shared with the user object. Image paths are taken as-is, without
     * placeholder expansion.
     */
    public IMExtension(VoiceRoomUser user, boolean simply) {
        this.uid = user.uid;
        this.imId = user.accid;
        this.nickName = user.nick;
        this.avatar = user.avatar;
        this.gender = user.sex;
        this.age = user.age;
        this.userRole = user.userRole;
        if (!simply) {
            if (user.dressUp != null) {
                this.bubble_i = user.dressUp.chat_bubble_ios;
                this.bubble_a = user.dressUp.chat_bubble_android;
                this.ad = user.dressUp.avatar_dress;
                this.tl = user.dressUp.tail_light;
                this.tlh = user.dressUp.tail_light_height;
                this.tlw = user.dressUp.tail_light_width;
            }
            if (user.level != null) {
                this.icmbg = user.level.income_bg_icon;
            }
            if(user.nobleInfo!=null){
                // The privilege flags come from NobleUtils checks for the "ROOM_WELCOME" and
                // "NICK_HIGHLIGHT" privileges.
                privilegeName=user.nobleInfo.getNobleLevelName();
                this.enterPrivilege= NobleUtils.hasPrivilege(user.nobleInfo,"ROOM_WELCOME");
                this.highlightPrivilege=NobleUtils.hasPrivilege(user.nobleInfo,"NICK_HIGHLIGHT");
            }

            this.medals=user.medals;
            this.tags=user.tags;
        }
    }

}
