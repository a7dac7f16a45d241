/*
 * Holds a lazily created shared list of prefix and placeholder pairs loaded from the
 * image_prefix.json asset, and uses it to swap full prefixes and short placeholders in message
 * text. expandPlaceholders and compressPrefixes map in opposite directions using the first
 * matching pair, and setPrefixes refills the list in place.
 */
package app.chat.callback;

import app.App;
import app.core.common.json.JsonUtils;

import cn.lannenia.im.bean.Prefix;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** 提示图片前缀工具类*/
public class ImagePrefixManager {
    public static ImagePrefixManager instance;
    public List<Prefix> prefixes;

    public ImagePrefixManager() {
        try {
            // Reads the whole asset with one read sized by available(); on any failure prefixes
            // stays null.
            InputStream is = App.getContext().getAssets().open("image_prefix.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            prefixes = (List) JsonUtils.fromJson(json,List.class,Prefix.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ImagePrefixManager getInstance() {
        if (instance == null) {
            instance = new ImagePrefixManager();
        }
        return instance;
    }


    //    如果输入的文本中包含占位符，则替换为前缀（只替换第一个匹配的占位符）
    public String expandPlaceholders(String content) {
        if (content == null || content.isEmpty()) {
            return content;
        }
        // Pairs are tried in list order and the first match wins; replace then swaps every copy of
        // that placeholder, so two copies become two prefixes.
        for (Prefix prefix : prefixes) {
            if (content.contains(prefix.placeholder)) {
                return content.replace(prefix.placeholder, prefix.prefix);
            }
        }
        return content;
    }

    public void setPrefixes(List<Prefix> data) {
        // Null or empty data is ignored and the current list is kept.
        if(data == null || data.isEmpty()) {
            return;
        }
        if (prefixes == null) {
            prefixes = new ArrayList<>();
        }
        prefixes.clear();
        prefixes.addAll(data);
    }

    // 如果文本中包含前缀，则替换为占位符（只替换第一个匹配的前缀）
    public String compressPrefixes(String content) {
        if (content == null || content.isEmpty()) {
            return content;
        }
        // Mirrors expandPlaceholders: the first prefix found, in list order, is replaced
        // everywhere by its placeholder.
        for (Prefix prefix : prefixes) {
            if (content.contains(prefix.prefix)) {
                return content.replace(prefix.prefix, prefix.placeholder);
            }
        }
        return content;
    }
}
